/*
 * Draws a circle at the centre of the wrapped scope. The packed colour Long is turned into a
 * Color, and any style that is not a DrawStyle, including null, falls back to Fill.
 */
package m0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

/** b: drawCircle(color, radius) centred in the scope, in the given style (Fill when none); a = DrawScope.Companion. */
object d_2 {
    @JvmField
    val a = DrawScope.Companion

    @JvmStatic
    fun b(drawScope: e_2, color: Long, radius: Float, center: Long, style: Any?, mask: Int) {
        drawScope.scope.drawCircle(Color(color.toULong()), radius, style = style as? DrawStyle ?: Fill)
    }
}
