package app.quote

import app.document.InvoiceTotals
import app.documents.LineTotal
import app.model.DiscountType
import app.model.QuoteStatus
import app.ui.helpers2.UiHelpers

/**
 * What the quote editor shows and edits. Quantities, prices and the discount stay text until the
 * quote is saved; a quoteId of 0 means a new quote.
 */
data class QuoteDraftState(
    val quoteId: Long = 0,
    val quoteNumber: String = "",
    val status: QuoteStatus,
    val createdAt: Long,
    val updatedAt: Long,
    val selectedCustomer: Long? = null,
    val customerName: String = "",
    val customerPhone: String = "",
    val customerEmail: String = "",
    val customerAddress: String = "",
    val nameError: String? = null,
    val phoneError: String? = null,
    val emailError: String? = null,
    val issueDate: Long = createdAt,
    val validUntil: Long,
    val items: List<QuoteItemDraft>,
    val itemsError: String? = null,
    val vatEnabled: Boolean,
    val vatRate: Double,
    val discountType: DiscountType,
    val discountValue: String = "",
    val notes: String = "",
    val terms: String,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val savedId: Long? = null,
    val shareRequest: String? = null,
) {
    /** Recomputed from the text fields on every call; text that is not a number counts as 0. */
    fun totals(): InvoiceTotals =
        UiHelpers.calculateTotals(
            items.map { LineTotal(it.quantity.toDoubleOrNull() ?: 0.0, it.unitPrice.toDoubleOrNull() ?: 0.0) },
            vatEnabled,
            vatRate,
            discountType,
            discountValue.toDoubleOrNull() ?: 0.0,
        )
}
