package app.createinvoice

import app.documents.LineTotal
import app.documents.PlaceholderKey
import app.document.InvoiceTotals
import app.model.DiscountType
import app.model.InvoiceStatus
import app.ui.helpers2.UiHelpers

data class CreateInvoiceUiState(
    val invoiceId: Long,
    val invoiceNumber: String,
    val isEditing: Boolean,
    val originalStatus: InvoiceStatus,
    val originalPaidAt: Long?,
    val originalCreatedAt: Long,
    val sourceQuoteId: Long?,
    val customerId: Long?,
    val customerName: String,
    val customerPhone: String,
    val customerEmail: String,
    val customerAddress: String,
    val customerNameError: String?,
    val customerPhoneError: String?,
    val customerEmailError: String?,
    val invoiceDate: Long,
    val dueDate: Long,
    val items: List<InvoiceItemDraft>,
    val itemsError: String?,
    val vatEnabled: Boolean,
    val vatRate: Double,
    val discountType: DiscountType,
    val discountValueText: String,
    val notes: String,
    val paymentTerms: String,
    val isSaving: Boolean,
    val isLoading: Boolean,
    val savedInvoiceId: Long?,
    val lockedReason: PlaceholderKey?
) {
    /**
     * Recomputed from the text fields on every read; nothing is cached.
     */
    val totals: InvoiceTotals
        get() {
            // An empty or unparseable quantity or price counts as 0.0, so that line adds nothing
            // instead of failing.
            val lineTotals = items.map { item ->
                LineTotal(
                    quantity = item.quantity.toDoubleOrNull() ?: 0.0,
                    unitPrice = item.unitPrice.toDoubleOrNull() ?: 0.0
                )
            }
            // An empty or invalid discount text means a discount of 0.
            val discountVal = discountValueText.toDoubleOrNull() ?: 0.0
            return UiHelpers.calculateTotals(lineTotals, vatEnabled, vatRate, discountType, discountVal)
        }
}
