/*
 * Unpacks x and y from an Offset held as a raw Long by rewrapping those bits as an Offset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package geometry

import androidx.compose.ui.geometry.Offset

/** The coordinates of a packed Offset. */
object OffsetUtils {
    @JvmStatic
    fun getX(offset: Long): Float = Offset(offset).x

    @JvmStatic
    fun getY(offset: Long): Float = Offset(offset).y
}
