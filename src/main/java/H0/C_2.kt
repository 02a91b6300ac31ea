/*
 * Wraps a text layout result so that offsets, lines and cursor rects can be read with packed
 * positions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package H0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

/** TextLayoutResult: l offset for a packed position, g line at a y, h / i a line's left / right, c the cursor rect at an offset. */
class C_2(@JvmField val result: TextLayoutResult) {
    /**
     * position is an Offset packed into a Long.
     */
    fun l(position: Long): Int = result.getOffsetForPosition(Offset(position))

    /**
     * y is in the layout's pixel coordinates.
     */
    fun g(y: Float): Int = result.getLineForVerticalPosition(y)

    fun h(line: Int): Float = result.getLineLeft(line)

    fun i(line: Int): Float = result.getLineRight(line)

    fun c(offset: Int): j0.d_2 = j0.d_2.of(result.getCursorRect(offset))
}
