package k0

import androidx.compose.ui.graphics.Color

/** b: the packed colour with the given alpha. */
object r_2 {
    @JvmStatic
    fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
