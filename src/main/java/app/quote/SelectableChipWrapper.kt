/*
 * Captures the arguments of a chip call so it can run again with a new composer; mode picks the
 * quote chip or the invoice chip, and both get identical arguments.
 */
package app.quote

import S.p_2
import S.q_2
import androidx.compose.ui.Modifier
import app.invoicescreen.InvoiceSelectableChip
import app.quotescreen.SelectableChip
import kotlin.jvm.internal.Lambda

/** Re-runs a selectable chip: mode 0 on the quote screen, any other mode on the invoice screen. */
class SelectableChipWrapper(
    @JvmField val label: String,
    @JvmField val selected: Boolean,
    @JvmField val onClick: () -> Unit,
    @JvmField val modifier: Modifier,
    @JvmField val changedFlags: Int,
    @JvmField val mode: Int,
) : Lambda<Unit>(2), Function2<p_2, Int, Unit> {

    override fun invoke(composer: p_2, changed: Int) {
        // The stored flags, with the lowest bit forced on, go to the chip in place of the incoming
        // changed value.
        val updatedFlags = q_2.V(changedFlags or 1)
        when (mode) {
            0 -> SelectableChip(label, selected, onClick, modifier, composer, updatedFlags)
            else -> InvoiceSelectableChip(label, selected, onClick, modifier, composer, updatedFlags)
        }
    }
}
