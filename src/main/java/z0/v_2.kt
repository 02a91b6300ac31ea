/*
 * Lets a layout-aware modifier node implement r and u instead of onRemeasured and onPlaced. Sizes
 * arrive as IntSize's packed Long, and coordinates arrive in a new x0.p_2 on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package z0

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.unit.IntSize

/** LayoutAwareModifierNode under the short names: r remeasured (packed size), u placed. */
interface v_2 : LayoutAwareModifierNode {
    fun r(size: Long)

    fun u(coordinates: x0.p_2)

    override fun onRemeasured(size: IntSize) = r(size.packedValue)

    override fun onPlaced(coordinates: LayoutCoordinates) = u(x0.p_2(coordinates))
}
