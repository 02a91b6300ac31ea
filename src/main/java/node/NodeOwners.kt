/*
 * Returns the owner of a delegatable node as Any for callers to cast; Compose's requireOwner fails
 * if the node has no owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package node

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireOwner as realRequireOwner

/** requireOwner: the owner (the compose view) of an attached node. */
object NodeOwners {
    @JvmStatic
    fun requireOwner(node: DelegatableNode): Any = node.realRequireOwner()
}
