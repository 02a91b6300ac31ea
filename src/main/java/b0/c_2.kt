/*
 * Float helpers: j packs x and y into an Offset's Long, and B, x and z clamp a value. The
 * file-level suppression lets this code reference declarations Kotlin would otherwise report as
 * not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package b0

import androidx.compose.ui.geometry.Offset

/** j: Offset(x, y), packed; B = coerceIn, x = coerceAtLeast, z = coerceAtMost. */
object c_2 {
    @JvmStatic
    fun j(x: Float, y: Float): Long = Offset(x, y).packedValue

    /**
     * B(5f, 0f, 3f) is 3f; coerceIn throws IllegalArgumentException when min exceeds max.
     */
    @JvmStatic
    fun B(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /**
     * x(-1f, 0f) is 0f.
     */
    @JvmStatic
    fun x(value: Float, min: Float): Float = value.coerceAtLeast(min)

    /**
     * z(7f, 5f) is 5f.
     */
    @JvmStatic
    fun z(value: Float, max: Float): Float = value.coerceAtMost(max)
}
