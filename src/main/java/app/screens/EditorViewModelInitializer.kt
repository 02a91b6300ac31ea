/*
 * Creates an editor's view model from the app container as a plain factory function. kind chooses
 * the editor, and id is passed straight to it.
 */
package app.screens

import app.createinvoice.InvoiceViewModel
import app.customers.CustomerEditViewModel
import app.quote.QuoteDraftViewModel
import app.di.AppContainer
import ui.products.ProductEditViewModel

/**
 * Builds an editor's view model for [id] (null = new): kind 0 the product editor, 2 the customer
 * editor, 1 the quote editor, any other the invoice editor.
 */
class EditorViewModelInitializer(val container: AppContainer, val id: Long?, val kind: Int) : () -> Any? {
    /**
     * The kinds are checked as 0, 1 and 2; any other value, for example 3 or -1, builds an
     * InvoiceViewModel. Each view model receives only the container repositories and preferences
     * listed for it, plus id.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ProductEditViewModel(container.productRepository, container.authPreferences, id, container.productImageLoader)
        1 -> QuoteDraftViewModel(container.quoteRepository, container.customerRepository, container.preferences, container.authPreferences, id)
        2 -> CustomerEditViewModel(container.customerRepository, container.authPreferences, id)
        else -> InvoiceViewModel(container.invoiceRepository, container.customerRepository, container.preferences, container.authPreferences, id)
    }
}
