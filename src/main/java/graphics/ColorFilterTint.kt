/*
 * Another static handle on RectangleShape, the plain unrounded rectangle shape.
 */
package graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** RectangleShape. */
object ColorFilterTint {
    @JvmField
    val rectangle: Shape = RectangleShape
}
