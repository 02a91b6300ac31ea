/*
 * Wraps Compose's Android accessibility delegate and reaches its internal state. Focus, node info,
 * semantics nodes and bounds come through static methods found by reflection, and the scroll-event
 * callback comes through a private field made accessible. The file-level suppressions let these
 * internal Compose types be named at all. Every property is recomputed on each read, so each
 * access repeats the reflective lookup and returns the delegate's state at that moment. The two
 * scroll-range maps are plain maps owned by this class, and the observe extension lets a
 * ScrollNode's reads be tracked through the owner's snapshot observer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.translation

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.collection.IntObjectMap
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.OwnerSnapshotObserver
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * The compose view's accessibility delegate: its view, and its current semantics nodes by id
 * (read through the delegate's generated accessor, the map itself being private).
 */
class AccessibilityDelegate(@JvmField val compat: AndroidComposeViewAccessibilityDelegateCompat) {
    /** The current semantics nodes: get(id) is the node holder, or null. */
    class Nodes(private val map: IntObjectMap<*>) {
        /**
         * Looks up by semantics node id. An id that is not present gives null.
         */
        operator fun get(id: Int): Any? = map[id]
    }

    val view: AndroidComposeView get() = compat.view

    /** The scroll positions handed on to the layout pass, by virtual node id. */
    val horizontalScrollRanges: MutableMap<Int, Any?> = HashMap()
    /**
     * Like the horizontal map, it is keyed by virtual node id; nothing in this class writes, reads
     * or clears either map.
     */
    val verticalScrollRanges: MutableMap<Int, Any?> = HashMap()

    /** The virtual view id that has accessibility focus. */
    val focusedId: Int get() = accessor("access\$getFocusedVirtualViewId\$p").invoke(null, compat) as Int

    /** The node info of the focused virtual view, if any. */
    val info: AccessibilityNodeInfoCompat? get() = accessor("access\$getCurrentlyFocusedANI\$p").invoke(null, compat) as AccessibilityNodeInfoCompat?

    /** The accessibility virtual node id of a semantics node id. */
    fun virtualNodeId(id: Int): Int =
        accessor("access\$semanticsNodeIdToAccessibilityVirtualNodeId", Int::class.javaPrimitiveType!!).invoke(null, compat, id) as Int

    /** A node's bounds on screen. */
    fun boundsOf(holder: Any?): android.graphics.Rect = AndroidComposeViewAccessibilityDelegateCompat::class.java.methods
        .first { it.name == "access\$boundsInScreen" }.invoke(null, compat, holder) as android.graphics.Rect

    /** Measures and lays out again after a scroll. */
    fun scheduleLayout(node: LayoutNode) {
        view.measureAndLayout(false)
    }

    /** The delegate's own callback for a scroll scope whose reads changed (a private field). */
    @Suppress("UNCHECKED_CAST")
    val scrollObservationCallback: (ScrollObservationScope) -> Unit
        get() = AndroidComposeViewAccessibilityDelegateCompat::class.java
            .getDeclaredField("scheduleScrollEventIfNeededLambda").apply { isAccessible = true }
            .get(compat) as (ScrollObservationScope) -> Unit

    /**
     * Finds a public method of that name whose first parameter is the delegate, followed by any
     * extra parameter types, and it is invoked with a null receiver. getMethod throws
     * NoSuchMethodException when nothing matches, so a renamed member fails when the property is
     * read.
     */
    private fun accessor(name: String, vararg extra: Class<*>) = AndroidComposeViewAccessibilityDelegateCompat::class.java
        .getMethod(name, AndroidComposeViewAccessibilityDelegateCompat::class.java, *extra)

    /**
     * Built fresh on each read, so a Nodes held by a caller keeps the map object that the delegate
     * returned at that moment.
     */
    val nodes: Nodes
        get() = Nodes(
            AndroidComposeViewAccessibilityDelegateCompat::class.java
                .getMethod("access\$getCurrentSemanticsNodes", AndroidComposeViewAccessibilityDelegateCompat::class.java)
                .invoke(null, compat) as IntObjectMap<*>
        )
}

/** Observes the reads of [block] for a scroll scope; [onChanged] runs when they change. */
internal fun OwnerSnapshotObserver.observe(scope: ScrollNode, onChanged: (ScrollObservationScope) -> Unit, block: () -> Any?) =
    observeReads(scope.scope, onChanged) { block() }
