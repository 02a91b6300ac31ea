/*
 * Holds ComposeUiNode's node constructor and three of its setters as untyped function fields;
 * setCompositionLocalMap holds SetResolvedCompositionLocals. The casts only widen the static
 * types, so these fields fit the setter parameters of ComposeOutlines.updateKeyHash and
 * ComposeRuntime.setNodeValue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package node

import androidx.compose.ui.node.ComposeUiNode

/** ComposeUiNode.Constructor and its setters (account helpers). */
object NodeFunctions {
    @JvmField
    val constructor: () -> Any = ComposeUiNode.Constructor as () -> Any
    @JvmField
    val setMeasurePolicy: Any?.(Any?) -> Unit = ComposeUiNode.SetMeasurePolicy as Any?.(Any?) -> Unit
    @JvmField
    val setCompositionLocalMap: Any?.(Any?) -> Unit = ComposeUiNode.SetResolvedCompositionLocals as Any?.(Any?) -> Unit
    @JvmField
    val setCompositeKeyHash: Any?.(Any?) -> Unit = ComposeUiNode.SetCompositeKeyHash as Any?.(Any?) -> Unit
}
