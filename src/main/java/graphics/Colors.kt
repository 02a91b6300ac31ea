/*
 * Holds opaque black from Compose as a shared Color constant.
 */
package graphics

import androidx.compose.ui.graphics.Color

/** Color constants. */
object Colors {
    val black: Color = Color.Black
}
