@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x0

import androidx.compose.ui.layout.positionInRoot

/** j: the packed position of the coordinates in the root. */
object T_2 {
    @JvmStatic
    fun j(coordinates: p_2): Long = coordinates.coordinates.positionInRoot().packedValue
}
