package R2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.ui.graphics.vector.ImageVector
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

    /** The expand icon (Icons.Filled.KeyboardArrowDown). */
    @JvmStatic
    fun J(): ImageVector = Icons.Filled.KeyboardArrowDown
}
