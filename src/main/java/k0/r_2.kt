/*
 * Holds a Compose Color as its raw packed Long; a and value give the same number.
 */
package k0

import androidx.compose.ui.graphics.Color

/** A Color by its packed value; b gives the packed colour with another alpha. */
class r_2(@JvmField val value: Long) {
    /** The packed value. */
    val a: Long get() = value

    fun color(): Color = Color(value.toULong())

    companion object {
        // Keeps the colour's channels and colour space and swaps only the alpha.
        @JvmStatic
        fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}
