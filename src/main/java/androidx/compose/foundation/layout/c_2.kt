/*
 * Size modifiers: two fill modifiers built once and shared, and helpers that add a height, a
 * square size or a width in dp.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Size modifiers: a fillMaxWidth, b fillMaxSize, d height, k size, n width. */
object c_2 {
    /**
     * Built from the empty Modifier, it fills the maximum width on its own and is the same
     * instance for every caller.
     */
    @JvmField
    val a: Modifier = Modifier.fillMaxWidth()
    @JvmField
    val b: Modifier = Modifier.fillMaxSize()

    @JvmStatic
    fun d(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /**
     * Sets width and height to the same value.
     */
    @JvmStatic
    fun k(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    @JvmStatic
    fun n(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
}
