@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package collection

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier

/** MutableVector<Modifier.Node>. */
typealias NodeStack = MutableVector<Modifier.Node>

/** An empty node stack over the given backing array. */
fun NodeStack(content: Array<Modifier.Node?>): MutableVector<Modifier.Node> = MutableVector(content, 0)
