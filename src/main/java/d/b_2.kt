/*
 * Forwards three layout steps unchanged to outline.ComposeOutlines, as ComposeSteps also does, and
 * reads modifier locals from nodes.
 */
package d

import androidx.compose.ui.modifier.ModifierLocalModifierNode
import y0.h_2

/** a: the current value of a modifier local seen from a node; A, B, E: the outlined layout steps (see outline.ComposeOutlines). */
object b_2 {
    @JvmStatic
    fun A(hash: Int, composer: S.p_2, value: Int, setter: Any?.(Any?) -> Unit) =
        outline.ComposeOutlines.updateKeyHash(hash, composer, value, setter)

    @JvmStatic
    fun B(changed: Int, materializer: Any, updater: runtime.NodeUpdater, composer: S.p_2, key: Int) =
        outline.ComposeOutlines.materialize(changed, materializer, updater, composer, key)

    @JvmStatic
    fun E(composer: S.p_2, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) =
        outline.ComposeOutlines.endGroups(composer, first, second, third, fourth)

    /**
     * Read inside the node's scope, this yields the nearest value provided above this node for
     * key.local, or that local's default when none is provided.
     */
    @JvmStatic
    fun a(node: ModifierLocalModifierNode, key: h_2): Any? = with(node) { key.local.current }
}
