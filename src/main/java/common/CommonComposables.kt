/*
 * Draws a label with its value on one row. It also offers an entry for callers that pass the
 * composer, the change flags and a default mask. That entry settles the defaulted arguments from
 * the mask, then runs the plain composable through the composer wrapper.
 */
package common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Shared small composables, for callers holding the composer. */
object CommonComposables {
    /** A label and its value across the row; [emphasized] shows the value bold in the primary colour. */
    @Composable
    fun LabeledValue(label: String, value: String, modifier: Modifier = Modifier, emphasized: Boolean = false) {
        // SpaceBetween puts the label at the start and the value at the end of the full-width row,
        // with 4 dp above and below.
        Row(modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            // The label keeps the muted variant colour whatever the emphasis.
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            Text(
                value,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
                color = if (emphasized) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            )
        }
    }

    /** Bits 4 and 8 of [default] leave the modifier and the emphasis at their defaults. */
    @JvmName("LabeledValueEntry")
    fun LabeledValue(
        label: String, value: String, modifier: Modifier?, emphasized: Boolean, composer: Composer, changed: Int, default: Int,
    ) {
        S.p_2(composer).call {
            // Example: default 12 has bits 4 and 8 set, so the row gets a plain Modifier and no
            // emphasis, whatever was passed; a null modifier also falls back to Modifier.
            LabeledValue(
                label, value,
                if (default and 4 != 0 || modifier == null) Modifier else modifier,
                if (default and 8 != 0) false else emphasized,
            )
        }
    }
}
