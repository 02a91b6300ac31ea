/*
 * Wraps a ContentDrawScope so drawing code can draw the node's content, convert dp to pixels with
 * the scope's density, read the draw size as a packed Long, and draw a brush line between packed
 * Offsets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package z0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

/**
 * A content draw scope: a() draws the content, w(dp) converts dp to px, l its draw context (l.d()
 * the packed size), e draws a line with a brush.
 */
class ContentDrawScopeAdapter(@JvmField val scope: ContentDrawScope) {
    /** The draw context: d() = the packed size. */
    class Context(private val scope: ContentDrawScope) {
        fun d(): Long = scope.drawContext.size.packedValue
    }

    /**
     * A new Context is built on each read and holds nothing but the scope.
     */
    val l: Context get() = Context(scope)

    fun a() = scope.drawContent()

    fun w(dp: Float): Float = with(scope) { dp.dp.toPx() }

    /**
     * Start and end are unpacked with Offset(Long), and cap is the StrokeCap's int value; the line
     * uses the default blend mode.
     */
    fun e(brush: Brush, start: Long, end: Long, strokeWidth: Float, cap: Int, alpha: Float, colorFilter: ColorFilter?, mask: Int) =
        scope.drawLine(brush, Offset(start), Offset(end), strokeWidth, StrokeCap(cap), alpha = alpha, colorFilter = colorFilter)
}
