/*
 * Renders one button-like composable with the captured label and click handler: kind 0 gives
 * DetailRows.ActionRow, 1 LinkButton and any other ActionButton.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.invoice

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.components.ActionButton
import app.ui.components.LinkButton
import app.ui.viewutil.DetailRows

class ComposeActionLambda(
    val label: String,
    val onClick: () -> Unit,
    val flags: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int): Unit {
        // The changed argument is ignored; the captured flags with bit 0x1 set go to the chosen
        // composable.
        val updated = updateChangedFlags(flags or 0x1)
        when (kind) {
            0 -> DetailRows.ActionRow(label, onClick, composer, updated)
            1 -> LinkButton(label, onClick, composer, updated)
            else -> ActionButton(label, onClick, composer, updated)
        }
    }
}
