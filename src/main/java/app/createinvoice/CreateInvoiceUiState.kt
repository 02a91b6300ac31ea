/*
 * Holds the invoice form's editable state, keeping quantities, prices and discount as raw text.
 * Totals are recomputed from items, VAT and discount each time they are read, so every copied
 * state reports totals for its own values.
 */
package app.createinvoice

import app.documents.LineTotal
import app.documents.LockReason
import app.document.InvoiceTotals
import app.model.DiscountType
import app.model.InvoiceStatus
import app.ui.helpers2.UiHelpers

data class CreateInvoiceUiState(
    val invoiceId: Long = 0,
    val invoiceNumber: String = "",
    val isEditing: Boolean = false,
    val status: InvoiceStatus,
    val paidAt: Long?,
    val createdAt: Long,
    val sourceQuoteId: Long? = null,
    val customerId: Long? = null,
    val customerName: String = "",
    val customerPhone: String = "",
    val customerEmail: String = "",
    val customerAddress: String = "",
    val customerNameError: String? = null,
    val customerPhoneError: String? = null,
    val customerEmailError: String? = null,
    val invoiceDate: Long,
    val dueDate: Long,
    val items: List<InvoiceItemDraft>,
    val itemsError: String? = null,
    val vatEnabled: Boolean,
    val vatRate: Double,
    val discountType: DiscountType = DiscountType.PERCENT,
    val discountValueText: String = "",
    val notes: String = "",
    val paymentTerms: String,
    val isSaving: Boolean = false,
    val isLoading: Boolean = false,
    val savedInvoiceId: Long? = null,
    val lockedReason: LockReason? = null
) {
    val totals: InvoiceTotals
        get() {
            // Blank or unparseable quantity or price counts as 0.0, so a line with quantity "abc"
            // and price "5" adds nothing.
            val lineTotals = items.map { item ->
                LineTotal(
                    quantity = item.quantity.toDoubleOrNull() ?: 0.0,
                    unitPrice = item.unitPrice.toDoubleOrNull() ?: 0.0
                )
            }
            // A blank or invalid discount means no discount is applied.
            val discountVal = discountValueText.toDoubleOrNull() ?: 0.0
            return UiHelpers.calculateTotals(lineTotals, vatEnabled, vatRate, discountType, discountVal)
        }
}
