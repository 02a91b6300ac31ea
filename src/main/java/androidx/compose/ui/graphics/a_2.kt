/*
 * Adds a graphics layer with the given alpha, shape and clip.
 */
package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

/** b graphicsLayer with alpha, shape and clip. */
object a_2 {
    /**
     * A null shape becomes RectangleShape, which is graphicsLayer's own default.
     */
    @JvmStatic
    fun b(modifier: Modifier, alpha: Float, unused1: Float, unused2: Float, shape: Shape?, clip: Boolean, mask: Int): Modifier =
        modifier.graphicsLayer(alpha = alpha, shape = shape ?: RectangleShape, clip = clip)
}
