/*
 * Acts as a factory for a preview screen's view model, building it from the container's
 * repositories and the document id.
 */
package app.screens

import app.billing.sales.ReceiptPreviewViewModel
import app.di.AppContainer
import app.invoice.InvoicePreviewViewModel
import app.quote.preview.QuoteDetailViewModel

/** Builds a preview's view model for document [id]: kind 0 a sale's receipt, 1 a quote's, any other an invoice's preview. */
class PreviewViewModelInitializer(val id: Long, val container: AppContainer, val kind: Int) : () -> Any? {
    /**
     * Any kind other than 0 and 1, for example 2, gives an InvoicePreviewViewModel. Only the quote
     * preview also takes the invoice repository and both preference stores.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ReceiptPreviewViewModel(id, container.saleRepository, container.businessRepository, container.pdfGenerator)
        1 -> QuoteDetailViewModel(id, container.quoteRepository, container.businessRepository, container.invoiceRepository,
            container.preferences, container.authPreferences, container.pdfGenerator)
        else -> InvoicePreviewViewModel(id, container.invoiceRepository, container.businessRepository, container.pdfGenerator)
    }
}
