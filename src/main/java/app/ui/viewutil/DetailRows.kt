/*
 * Three small row layouts for detail screens, each taking the Composer as a parameter and building
 * its Row inside S.p_2(composer).call. The rows differ only in arrangement: a label and value
 * pushed apart, an icon-led label and value, or a full-width tappable label with a chevron.
 */
package app.ui.viewutil

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The detail screens' rows, for callers holding the composer. */
object DetailRows {
    /** A label and its value across the row, the value right-aligned. */
    fun DetailRow(label: String, value: String, composer: Composer, changed: Int) {
        S.p_2(composer).call {
            // SpaceBetween places the muted label at the start and the value at the end, whatever
            // their lengths.
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                Text(value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            }
        }
    }

    /** An info icon before a label and its value. */
    fun InfoRow(label: String, value: String, composer: Composer, changed: Int) {
        S.p_2(composer).call {
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Info, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                // The label's weight takes up the space between the icon and the value, keeping
                // the value at the end.
                Text(label, modifier = Modifier.padding(start = 8.dp).weight(1f), style = MaterialTheme.typography.bodyMedium)
                Text(value, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }

    /** A tappable row with the label and a chevron. */
    fun ActionRow(label: String, onClick: () -> Unit, composer: Composer, changed: Int) {
        S.p_2(composer).call {
            // clickable comes before padding, so the whole row, including its 12dp vertical
            // padding, responds to taps.
            Row(
                Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                // The chevron is decorative and has no description; its auto-mirrored form flips
                // in right-to-left layouts.
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
    }
}
