/*
 * Holds an Offset as its raw packed Long in a, with static d and e unpacking x and y.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package j0

import androidx.compose.ui.geometry.Offset

/** An Offset by its packed value (a); d x and e y of a packed offset. */
class c_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun d(offset: Long): Float = Offset(offset).x

        @JvmStatic
        fun e(offset: Long): Float = Offset(offset).y
    }
}
