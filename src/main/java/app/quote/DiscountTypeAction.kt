package app.quote

import app.model.DiscountType
import kotlin.jvm.internal.Lambda

/** Mode 0 selects a percentage discount, mode 1 a fixed one; any other mode drops the chosen customer ("Change"). */
class DiscountTypeAction(
    @JvmField val viewModel: QuoteDraftViewModel,
    @JvmField val mode: Int,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // Any mode other than 0 or 1, including negative values, clears the chosen customer instead
        // of failing.
        when (mode) {
            0 -> this.viewModel.setDiscountType(DiscountType.PERCENT)
            1 -> this.viewModel.setDiscountType(DiscountType.FIXED)
            else -> this.viewModel.clearCustomer()
        }
    }
}
