/*
 * Handles a dialog selection. Kind 0 fills the form with a chosen Customer, and any other kind
 * adds a chosen Product as an invoice line. Both paths change the view model's state through
 * update, then close the dialog by clearing the shared flag.
 */
package app.createinvoice

import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Product
import kotlinx.coroutines.flow.update

class SelectionResultAction(val kind: Int, val viewModel: InvoiceViewModel, val dialogOpen: androidx.compose.runtime.MutableState<Boolean>) : (Any?) -> Unit {
    override fun invoke(selected: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if the value is not a Customer, null included.
                selected as Customer
                // A missing email or address becomes an empty string. Only the name and phone
                // errors are cleared, so any email error stays.
                viewModel.mutableState.update { it.copy(
                    customerId = selected.id,
                    customerName = selected.name,
                    customerPhone = selected.phone,
                    customerEmail = selected.email.orEmpty(),
                    customerAddress = selected.address.orEmpty(),
                    customerNameError = null,
                    customerPhoneError = null
                ) }
                dialogOpen.value = false
            }
            else -> {
                selected as Product
                viewModel.mutableState.update {
                    // A new line starts with quantity 1 and the product price formatted as text
                    // for the form's fields.
                    val newItem = InvoiceItemDraft(
                        description = selected.name,
                        quantity = "1",
                        unitPrice = InvoiceViewModel.formatNumber(selected.unitPrice)
                    )
                    val items = it.items
                    // A single empty placeholder line is replaced instead of appended to
                    val replacedItems = if (items.size == 1 && items[0].description.isBlank() && items[0].unitPrice.isBlank()) {
                        listOf(newItem)
                    } else {
                        items + newItem
                    }
                    it.copy(items = replacedItems)
                }
                dialogOpen.value = false
            }
        }
    }
}
