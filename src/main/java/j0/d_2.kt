/*
 * Stores a Rect as four float edges and converts between that form and Compose's Rect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package j0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/** A Rect by its edges (a left, b top, c right, d_3 bottom); f translates it by a packed offset; e is the empty rect. */
class d_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d_3: Float) {
    /**
     * Returns a new d_2 and leaves this one unchanged. Example: edges 0,0,10,10 moved by offset
     * (2,3) give 2,3,12,13.
     */
    fun f(offset: Long): d_2 = of(rect().translate(Offset(offset)))

    fun rect(): Rect = Rect(a, b, c, d_3)

    companion object {
        @JvmField
        val e = of(Rect.Zero)

        @JvmStatic
        fun of(rect: Rect): d_2 = d_2(rect.left, rect.top, rect.right, rect.bottom)
    }
}
