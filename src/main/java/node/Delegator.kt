@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package node

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode

/** DelegatingNode. */
typealias Delegator = DelegatingNode

/** The first node this one delegates to. */
val DelegatingNode.firstDelegate: Modifier.Node? get() = delegate

/** LayoutNode.isPlaced. */
internal fun LayoutNode.D(): Boolean = isPlaced

/** LayoutNode.isAttached. */
internal fun LayoutNode.C(): Boolean = isAttached
