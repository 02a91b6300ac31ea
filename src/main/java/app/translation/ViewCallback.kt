/*
 * Runs one of two callbacks for the accessibility delegate: kind 0 asks the view's parent to send
 * an accessibility event and returns its answer, while any other kind re-registers scroll
 * observation for a node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.translation

import android.view.accessibility.AccessibilityEvent
import kotlin.jvm.internal.Lambda

class ViewCallback(val kind: Int, val delegate: AccessibilityDelegate) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> {
            val event = argument as AccessibilityEvent
            delegate.view.parent.requestSendAccessibilityEvent(delegate.view, event)
        }

        else -> {
            val scope = argument as ScrollNode
            // Only scopes that are still registered are observed again
            if (scope.allScopes.contains(scope)) {
                // Observation runs a kind-0 StateAction, which records the node's scroll changes.
                delegate.view.snapshotObserver.observe(scope, delegate.scrollObservationCallback, StateAction(0, scope, delegate))
            }
            Unit
        }
    }
}
