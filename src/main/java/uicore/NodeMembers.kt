@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uicore

import androidx.compose.ui.Modifier

/** The node's own kind set. */
val Modifier.Node.kinds: Int get() = kindSet

/** The kind set aggregated over the node's children. */
val Modifier.Node.childKinds: Int get() = aggregateChildKindSet

/** Whether the node is attached. */
val Modifier.Node.attached: Boolean get() = isAttached
