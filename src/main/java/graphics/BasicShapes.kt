/*
 * Exposes RectangleShape, the plain unrounded rectangle, as a static field.
 */
package graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** RectangleShape. */
object BasicShapes {
    @JvmField
    val rectangle: Shape = RectangleShape
}
