/*
 * Wraps LayoutCoordinates to test attachment and to map another node's bounding box, or a point,
 * into these coordinates. Points go in and come out as Offset's packed Long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import j0.d_2

/** LayoutCoordinates: y isAttached, n local bounding box of another, l local position of another's point. */
class p_2(@JvmField val coordinates: LayoutCoordinates) {
    fun y(): Boolean = coordinates.isAttached

    /**
     * With clipBounds true, the box is clipped to the layout bounds it passes through.
     */
    fun n(source: p_2, clipBounds: Boolean): d_2 = d_2.of(coordinates.localBoundingBoxOf(source.coordinates, clipBounds))

    fun l(source: p_2, position: Long): Long = coordinates.localPositionOf(source.coordinates, Offset(position)).packedValue
}
