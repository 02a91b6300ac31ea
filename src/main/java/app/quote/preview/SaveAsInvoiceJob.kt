/*
 * Turns the loaded quote into a new unpaid invoice with its own number and copies of the quote's
 * items, then publishes the new invoice id to the view model. Customer details, VAT and discount
 * settings and the stored amounts are copied as they are, not recomputed, and the invoice keeps
 * the quote's id as its source. Without loaded data it returns before taking a number.
 */
package app.quote.preview

import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Invoice
import app.model.InvoiceStatus

class SaveAsInvoiceJob(
    private val viewModel: QuoteDetailViewModel,
) {
    suspend operator fun invoke() {
        val data = viewModel.uiState.value.data ?: return
        val now = System.currentTimeMillis()
        val invoiceNumber = viewModel.preferences.nextInvoiceNumber()
        val quote = data.quote
        val invoice =
            Invoice(
                invoiceNumber = invoiceNumber,
                sourceQuoteId = quote.id,
                customerId = quote.customerId,
                customerName = quote.customerName,
                customerPhone = quote.customerPhone,
                customerEmail = quote.customerEmail,
                customerAddress = quote.customerAddress,
                invoiceDate = now,
                // Due one week after issue
                dueDate = now + (7L * 24 * 60 * 60 * 1000),
                vatEnabled = quote.vatEnabled,
                vatRate = quote.vatRate,
                discountType = quote.discountType,
                discountValue = quote.discountValue,
                subtotal = quote.subtotal,
                discountAmount = quote.discountAmount,
                vatAmount = quote.vatAmount,
                total = quote.total,
                notes = quote.notes,
                paymentTerms = quote.paymentTerms,
                status = InvoiceStatus.UNPAID,
                paidAt = null,
                createdAt = now,
                updatedAt = now,
            )
        // Only description, quantity, unit price, line total and sort order carry over, and every
        // item has invoiceId 0 when it reaches the repository.
        val items =
            data.items.map { item ->
                InvoiceItem(
                    invoiceId = 0,
                    description = item.description,
                    quantity = item.quantity,
                    unitPrice = item.unitPrice,
                    lineTotal = item.lineTotal,
                    sortOrder = item.sortOrder,
                )
            }
        // The insert's return value is stored in mutableInvoiceId as the new invoice id for the
        // screen to react to.
        viewModel.invoiceRepository
            .insertInvoiceWithItems(invoice, items)
            .also { viewModel.mutableInvoiceId.value = it }
    }
}
