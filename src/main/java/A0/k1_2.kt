/*
 * Supplies a bring-into-view rect lazily: invoke computes it when it is called, not when the
 * object is built.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package A0

import app.compose.bringintoview.BringIntoViewNode

/** Kind 4: the bring-into-view rect in the parent's terms (the responder's rect for its parent). */
class k1_2(
    private val node: BringIntoViewNode,
    private val coordinates: x0.p_2,
    private val rectProvider: () -> Any?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // A null rect from the node gives null, and the responder is not asked.
        val rect = BringIntoViewNode.computeBringIntoViewRect(node, coordinates, rectProvider) ?: return null
        return j0.d_2.of(node.target.calculateRectForParent(rect.rect()))
    }
}
