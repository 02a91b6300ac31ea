package app.quote

import repository.InvoiceRepository
import app.items.CustomerRepository
import app.ui.compose.AuthPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.DiscountType
import model.QuoteStatus
import app.settings.AppPreferences

/**
 * Hält den Entwurfszustand des Angebots-Editors und aktualisiert ihn atomar.
 */
class QuoteDraftViewModel(
    private val quoteRepository: InvoiceRepository,
    private val customerRepository: CustomerRepository,
    private val preferences: AppPreferences,
    private val authPreferences: AuthPreferences,
    quoteId: Long?
) : ViewModel() {

    /**
     * The due date defaults to 7 days ahead, which is 604,800,000 ms. The editor starts with one
     * empty item.
     */
    private val _state = MutableStateFlow(
        QuoteDraftState(
            vatEnabledDefault = preferences.sharedPreferences.getBoolean("vat_default_enabled", true),
            vatRatePercentDefault = preferences.vatRate(),
            paymentTermsDefault = preferences.sharedPreferences.getString("payment_terms", "Payment due within 7 days.")
                ?: "Payment due within 7 days.",
            status = QuoteStatus.DRAFT,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis(),
            dueDate = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L,
            items = listOf(QuoteItemDraft()),
            discountType = DiscountType.PERCENT,
        )
    )
    val uiState: MutableStateFlow<QuoteDraftState>
        get() = _state

    init {
        // Lädt nur bestehende Angebote (ID > 0).
        if (quoteId != null && quoteId > 0) {
            // The loading flag is set synchronously, before the coroutine starts.
            _state.update { it.copy(isLoading = true) }
            viewModelScope.launch { LoadQuoteAction(quoteId) }
        }
    }

    fun clearErrors() {
        _state.update { current ->
            current.copy(
                selectedCustomer = null,
                customerName = "",
                customerEmail = "",
                customerPhone = "",
                customerAddress = "",
            )
        }
    }

    fun setDiscountType(type: DiscountType) {
        _state.update { it.copy(discountType = type) }
    }

    /**
     * Only the item with a matching key is replaced. An unknown key leaves the list unchanged.
     * update may retry under contention, so transform can run more than once.
     */
    fun updateItem(key: Long, transform: (QuoteItemDraft) -> QuoteItemDraft) {
        _state.update { current ->
            current.copy(
                items = current.items.map { item ->
                    if (item.key == key) transform(item) else item
                }
            )
        }
    }

    /**
     * Whole values print without a fraction, so 12.0 becomes "12" while 12.5 stays "12.5". The
     * check compares against the value truncated toward zero.
     */
    private fun formatAmount(value: Double): String {
        val rounded = value.toLong()
        return if (value == rounded.toDouble()) rounded.toString() else value.toString()
    }

}
