/*
 * Unpacks width and height from a Size held as a raw Long by rewrapping those bits as a Size.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package geometry

import androidx.compose.ui.geometry.Size

/** The dimensions of a packed Size. */
object SizeUtils {
    @JvmStatic
    fun getWidth(size: Long): Float = Size(size).width

    @JvmStatic
    fun getHeight(size: Long): Float = Size(size).height
}
