package app.screens

import app.customers.CustomerEditViewModel
import app.di.AppContainer
import ui.products.ProductEditViewModel

/**
 * Builds an editor's view model for [id] (null = new): kind 0 the product editor, 2 the customer
 * editor (1 and 3 are the quote and invoice editors).
 */
class PlaceholderKey(val container: AppContainer, val id: Long?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> ProductEditViewModel(container.productRepository, container.authPreferences, id, container.productImageLoader)
        2 -> CustomerEditViewModel(container.customerRepository, container.authPreferences, id)
        else -> throw IllegalArgumentException("No editor view model for kind $kind")
    }
}
