@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package b0

import androidx.compose.ui.geometry.Offset

/** j: Offset(x, y), packed. */
object c_2 {
    @JvmStatic
    fun j(x: Float, y: Float): Long = Offset(x, y).packedValue
}
