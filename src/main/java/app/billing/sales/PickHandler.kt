/*
 * Adapts TillViewModel.addCustomItem to the picker's three-argument callback, passing description,
 * quantity and unit price through unchanged.
 */
package app.billing.sales

/**
 * The custom-item picker's submit: description, quantity and unit price become a cart line.
 */
class PickHandler(private val viewModel: TillViewModel) : (String, Double, Double) -> Unit {
    override fun invoke(description: String, quantity: Double, unitPrice: Double) {
        viewModel.addCustomItem(description, quantity, unitPrice)
    }
}
