/*
 * Exposes ComposeUiNode's node constructor and three setters as untyped function values for code
 * that builds layout nodes by hand. Each setter takes the node as its receiver and the new value
 * as its argument, and the casts only drop the generic types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package z0

import androidx.compose.ui.node.ComposeUiNode

/** ComposeUiNode: b the node factory, e/d/f the measure policy, locals and key hash setters. */
object i_2 {
    @JvmField
    val b: () -> Any = ComposeUiNode.Constructor as () -> Any
    @JvmField
    val e: Any?.(Any?) -> Unit = ComposeUiNode.SetMeasurePolicy as Any?.(Any?) -> Unit
    @JvmField
    val d: Any?.(Any?) -> Unit = ComposeUiNode.SetResolvedCompositionLocals as Any?.(Any?) -> Unit
    @JvmField
    val f: Any?.(Any?) -> Unit = ComposeUiNode.SetCompositeKeyHash as Any?.(Any?) -> Unit
}
