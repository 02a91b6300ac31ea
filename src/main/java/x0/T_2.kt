/*
 * Static helpers for layout code: i gives the materializer for a modifier, and j gives a wrapped
 * node's position in the root as an Offset packed into a Long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x0

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.layout.positionInRoot

/** j: the packed position of the coordinates in the root; i: materializerOf(modifier). */
object T_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun i(modifier: Modifier): Any = materializerOf(modifier)

    @JvmStatic
    fun j(coordinates: p_2): Long = coordinates.coordinates.positionInRoot().packedValue
}
