/*
 * Takes the item a picker returns, casts it to a customer or a product according to mode, and
 * writes it into the quote draft held in the view model's uiState flow. Each branch finishes its
 * state update before it sets showPicker to false, so the picker closes only once the draft holds
 * the selection.
 */
package app.quote

import androidx.compose.runtime.MutableState
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Product
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.update

/** Mode 0 applies a picked customer to the quote, any other mode adds a picked product; both then close the picker. */
class CustomerProductSelected(
    @JvmField val viewModel: QuoteDraftViewModel,
    @JvmField val showPicker: MutableState<in Boolean>,
    @JvmField val mode: Int,
) : Lambda<Unit>(1), Function1<Any, Unit> {

    /**
     * The argument must match the mode: a Customer for 0 and a Product otherwise. A mismatch
     * throws ClassCastException at the cast.
     */
    override fun invoke(selected: Any) {
        when (mode) {
            0 -> {
                val customer = selected as Customer
                // update may run its lambda again if another writer changes the flow first, so the
                // block only builds a copy. A missing email or address becomes an empty string,
                // and the name and phone errors clear because those fields are now filled.
                this.viewModel.uiState.update { state ->
                    state.copy(
                        selectedCustomer = customer.id,
                        customerName = customer.name,
                        customerPhone = customer.phone,
                        customerEmail = customer.email ?: "",
                        customerAddress = customer.address ?: "",
                        nameError = null,
                        phoneError = null,
                    )
                }
                showPicker.value = false
            }
            else -> {
                val product = selected as Product
                this.viewModel.uiState.update { state ->
                    val newItem = QuoteItemDraft(
                        description = product.name,
                        quantity = "1",
                        unitPrice = viewModel.formatAmount(product.unitPrice),
                    )
                    val items = state.items
                    // Example: [blank row] becomes [new]; [A] becomes [A, new]; two blank rows
                    // both stay, with new added after them. The new row starts at quantity 1, with
                    // the product price formatted by the view model.
                    state.copy(
                        // A single still-empty row is replaced instead of kept beside the new one.
                        items = if (items.size == 1 && items[0].description.isBlank() && items[0].unitPrice.isBlank()) {
                            listOf(newItem)
                        } else {
                            items + newItem
                        },
                        itemsError = null,
                    )
                }
                showPicker.value = false
            }
        }
    }
}
