/*
 * Helpers for walking Modifier.Node chains depth first, using a MutableVector as a stack.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package node

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.requireLayoutNode

/** Node-chain traversal helpers over a node stack. */
object NodeChains {
    /** Pushes the head node of each child layout node, last child first. */
    @JvmStatic
    fun addChildren(stack: MutableVector<Modifier.Node>, node: Modifier.Node) {
        // Only each child's head node goes on the stack. Children A, B, C are pushed as C, B, A,
        // so pop returns A's head node first.
        node.requireLayoutNode()._children.forEachReversed { stack.add(it.nodes.head) }
    }

    /** Removes and returns the top node, or null when the stack is null or empty. */
    @JvmStatic
    fun pop(stack: MutableVector<Modifier.Node>?): Modifier.Node? =
        if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)
}
