/*
 * Sets a percent discount for kind 0 and a fixed discount for kind 1; any other kind clears the
 * customer details instead.
 */
package app.createinvoice

class DiscountTypeAction(val kind: Int, val viewModel: InvoiceViewModel) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.setDiscountType(app.model.DiscountType.PERCENT)
            1 -> viewModel.setDiscountType(app.model.DiscountType.FIXED)
            else -> viewModel.clearCustomerDetails()
        }
    }
}
