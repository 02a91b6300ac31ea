@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.translation

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.collection.IntObjectMap

/**
 * The compose view's accessibility delegate: its view, and its current semantics nodes by id
 * (read through the delegate's generated accessor, the map itself being private).
 */
class AccessibilityDelegate(@JvmField val compat: AndroidComposeViewAccessibilityDelegateCompat) {
    /** The current semantics nodes: get(id) is the node holder, or null. */
    class Nodes(private val map: IntObjectMap<*>) {
        operator fun get(id: Int): Any? = map[id]
    }

    val view: AndroidComposeView get() = compat.view

    val nodes: Nodes
        get() = Nodes(
            AndroidComposeViewAccessibilityDelegateCompat::class.java
                .getMethod("access\$getCurrentSemanticsNodes", AndroidComposeViewAccessibilityDelegateCompat::class.java)
                .invoke(null, compat) as IntObjectMap<*>
        )
}
