package m0

import androidx.compose.ui.graphics.Color

/** b: drawCircle(color, radius) centred in the scope. */
object d_2 {
    @JvmStatic
    fun b(drawScope: e_2, color: Long, radius: Float, center: Long, style: Any?, mask: Int) {
        drawScope.scope.drawCircle(Color(color.toULong()), radius)
    }
}
