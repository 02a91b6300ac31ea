/*
 * Turns a tap on a cart line's stepper into a quantity change: kind 0 subtracts one, and any other
 * kind adds one.
 */
package app.billing.sales

internal class QuantityStepperAction(
    private val kind: Int,
    private val viewModel: TillViewModel,
    private val line: CartLine
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.changeQuantity(line.key, -1.0)
            else -> viewModel.changeQuantity(line.key, 1.0)
        }
    }
}
