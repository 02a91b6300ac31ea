/*
 * Stores a label, a value, an action and the caller's flags, then replays one of four field
 * composables with them when invoked with a composer.
 */
package app.quote

import S.p_2
import S.q_2
import a.a_2
import app.invoicescreen.DetailRow
import app.invoicescreen.InvoiceSelectorField
import app.quotescreen.SelectorField
import kotlin.jvm.internal.Lambda

/** Re-runs a labelled field showing a value and an action; the mode picks which field. */
class LabelledFieldWrapper(
    @JvmField val label: String,
    @JvmField val value: String,
    @JvmField val action: () -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val mode: Int,
) : Lambda<Unit>(2), Function2<p_2, Int, Unit> {

    override fun invoke(composer: p_2, changed: Int) {
        // Each call passes the stored flags with bit 0 set; the changed argument given to invoke
        // is not used.
        val updatedFlags = q_2.V(changedFlags or 1)
        when (mode) {
            0 -> SelectorField(label, value, action, composer, updatedFlags)
            1 -> a_2.u(label, value, action, composer, updatedFlags)
            2 -> DetailRow(label, value, action, composer, updatedFlags)
            else -> InvoiceSelectorField(label, value, action, composer, updatedFlags)
        }
    }
}
