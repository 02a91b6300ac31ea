/*
 * Captures the computed totals and the tax switch so the summary can be drawn again with a new
 * composer; the figures are passed on as given, not recomputed.
 */
package app.quote

import S.p_2
import S.q_2
import app.invoicescreen.InvoiceTotalsSummary
import app.quotescreen.TotalsSummary
import kotlin.jvm.internal.Lambda

/** Re-runs the totals summary: mode 0 on the quote screen, any other mode on the invoice screen. */
class TotalsWrapper(
    @JvmField val subtotal: Double,
    @JvmField val discountAmount: Double,
    @JvmField val taxAmount: Double,
    @JvmField val taxEnabled: Boolean,
    @JvmField val grandTotal: Double,
    @JvmField val changedFlags: Int,
    @JvmField val mode: Int,
) : Lambda<Unit>(2), Function2<p_2, Int, Unit> {

    override fun invoke(composer: p_2, changed: Int) {
        val updatedFlags = q_2.V(changedFlags or 1)
        when (mode) {
            // Both summaries get the same five values in the same order, with taxEnabled between
            // taxAmount and grandTotal.
            0 -> TotalsSummary(subtotal, discountAmount, taxAmount, taxEnabled, grandTotal, composer, updatedFlags)
            else -> InvoiceTotalsSummary(subtotal, discountAmount, taxAmount, taxEnabled, grandTotal, composer, updatedFlags)
        }
    }
}
