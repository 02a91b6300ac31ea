@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package R2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/** Kotlin standard-library helpers. */
object n_2 {
    /** compareValues. */
    @JvmStatic
    fun z(a: Comparable<*>?, b: Comparable<*>?): Int = compareValues(a, b)

    /** Float.roundToInt. */
    @JvmStatic
    fun b0(value: Float): Int = value.roundToInt()

    /** throwCountOverflow. */
    @JvmStatic
    fun d0(): Nothing = throw ArithmeticException("Count overflow has happened.")

    /** Constraints(minWidth, maxWidth, minHeight, maxHeight), packed. */
    @JvmStatic
    fun a(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        Constraints(minWidth, maxWidth, minHeight, maxHeight).value

    /** Constraints with defaults: bit i of mask leaves argument i at its default (0, infinity, 0, infinity). */
    @JvmStatic
    fun b(minWidth: Int, maxWidth: Int, mask: Int): Long = Constraints(
        if (mask and 1 != 0) 0 else minWidth,
        if (mask and 2 != 0) Constraints.Infinity else maxWidth,
    ).value

    /** The expand icon (Icons.Filled.KeyboardArrowDown). */
    @JvmStatic
    fun J(): ImageVector = Icons.Filled.KeyboardArrowDown
}
