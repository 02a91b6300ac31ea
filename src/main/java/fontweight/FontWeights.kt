/*
 * Exposes the Compose bold and medium weights as static fields for Java callers.
 */
package fontweight

import androidx.compose.ui.text.font.FontWeight

/** FontWeight constants. */
object FontWeights {
    @JvmField
    val bold: FontWeight = FontWeight.Bold
    @JvmField
    val medium: FontWeight = FontWeight.Medium
}
