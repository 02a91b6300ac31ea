/*
 * Renders a label and description pair through one of nine composables chosen by kind, from
 * DetailRows.DetailRow for 0 through KeyValueText for 7. Each call gets the same captured strings
 * plus the captured flags with bit 0x1 set, while the changed argument passed to invoke is
 * ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.invoice

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.components.InfoCard
import app.ui.components.KeyValueText
import app.ui.components.LabeledValue
import app.ui.components.SectionHeader
import app.ui.components.StatItem
import app.ui.components.SummaryRow
import app.ui.components.TitledText
import app.ui.viewutil.DetailRows

class ComposeSlotLambda(
    val flags: Int,
    val kind: Int,
    val label: String,
    val description: String,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int): Unit {
        val updated = updateChangedFlags(flags or 0x1)
        // Any kind outside 0 to 7, negatives included, falls through to TitledText.
        when (kind) {
            0 -> DetailRows.DetailRow(label, description, composer, updated)
            1 -> DetailRows.InfoRow(label, description, composer, updated)
            2 -> LabeledValue(label, description, composer, updated)
            3 -> SummaryRow(label, description, composer, updated)
            4 -> SectionHeader(label, description, composer, updated)
            5 -> InfoCard(label, description, composer, updated)
            6 -> StatItem(label, description, composer, updated)
            7 -> KeyValueText(label, description, composer, updated)
            else -> TitledText(label, description, composer, updated)
        }
    }
}
