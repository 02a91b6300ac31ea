package app.billing.sales

internal class QuantityStepperAction(
    private val kind: Int,
    private val cart: app.billing.sales.TillViewModel,
    private val item: app.billing.sales.CartLine
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 lowers the quantity by one. Any other kind raises it by one.
            0 -> cart.changeQuantity(item.key, -1.0)
            else -> cart.changeQuantity(item.key, 1.0)
        }
    }
}
