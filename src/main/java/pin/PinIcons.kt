/*
 * Gives the PIN screen its back arrow, auto-mirrored so it flips in right-to-left layouts.
 */
package pin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** Material icons of the PIN screen. */
object PinIcons {
    val back: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
}
