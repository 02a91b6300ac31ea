/*
 * Reads the four bounds of a packed Constraints long through static helpers, each rebuilding
 * Constraints from the raw value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package T0

import androidx.compose.ui.unit.Constraints

/** Constraints by their packed value; g maxHeight, h maxWidth, i minHeight, j minWidth of packed Constraints. */
class a_2(@JvmField val value: Long) {
    /**
     * An unbounded max reads as Constraints.Infinity; for example, h of Constraints(0, Infinity,
     * 0, 100) gives Infinity.
     */
    companion object {
        @JvmStatic
        fun g(constraints: Long): Int = Constraints(constraints).maxHeight

        @JvmStatic
        fun h(constraints: Long): Int = Constraints(constraints).maxWidth

        @JvmStatic
        fun i(constraints: Long): Int = Constraints(constraints).minHeight

        @JvmStatic
        fun j(constraints: Long): Int = Constraints(constraints).minWidth
    }
}
