/*
 * Publishes ComposeUiNode's constructor and setters under the names factory, setMeasurePolicy,
 * setLocals and setKeyHash. Each setter takes the node as receiver and the new value as argument,
 * which is the shape Composer.apply expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package node

import androidx.compose.ui.node.ComposeUiNode

/** ComposeUiNode.Constructor and its setters. */
object NodeKeys {
    @JvmField
    val factory: () -> Any = ComposeUiNode.Constructor as () -> Any
    @JvmField
    val setMeasurePolicy: Any?.(Any?) -> Unit = ComposeUiNode.SetMeasurePolicy as Any?.(Any?) -> Unit
    @JvmField
    val setLocals: Any?.(Any?) -> Unit = ComposeUiNode.SetResolvedCompositionLocals as Any?.(Any?) -> Unit
    @JvmField
    val setKeyHash: Any?.(Any?) -> Unit = ComposeUiNode.SetCompositeKeyHash as Any?.(Any?) -> Unit
}
