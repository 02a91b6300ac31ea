/*
 * Draws the icon on the settings sync row from the plan flag alone. It holds no state and reads
 * only the current theme's colours.
 */
package app.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The sync row's icon: a done cloud with a Pro plan ([isPro] true), else a crossed-out cloud. */
@Composable
fun SyncStatusIcon(isPro: Any) {
    // Only a Boolean true matches. Any other value, including null or a value that is not a
    // Boolean, shows the free-plan icon.
    if (isPro == true) {
        Icon(Icons.Filled.CloudDone, contentDescription = "Pro plan", tint = MaterialTheme.colorScheme.primary)
    } else {
        Icon(Icons.Filled.CloudOff, contentDescription = "Free plan", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
