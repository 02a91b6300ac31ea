/*
 * Applies typed text to an invoice line draft as a function value, choosing the field by a numeric
 * kind.
 */
package app.navigation

import app.createinvoice.InvoiceItemDraft

/**
 * Writes typed text into an invoice line: kind 15 the description, 16 the quantity, any other kind
 * the unit price. The text is stored as typed; it is parsed when the invoice is saved.
 */
class InvoiceItemTextUpdate(private val text: String, private val kind: Int) : (InvoiceItemDraft) -> InvoiceItemDraft {
    /**
     * No kind is rejected: every value other than 15 or 16 writes the unit price.
     */
    override fun invoke(item: InvoiceItemDraft): InvoiceItemDraft = when (kind) {
        15 -> item.copy(description = text)
        16 -> item.copy(quantity = text)
        else -> item.copy(unitPrice = text)
    }
}
