/*
 * A static bridge to currentValueOf, which reads a CompositionLocal's value at the node's place in
 * the tree.
 */
package z0

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

/** p: currentValueOf(local) from a node. */
object f_2 {
    @JvmStatic
    fun p(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<*>): Any? = node.currentValueOf(local)
}
