/*
 * Wraps an internal Compose scroll observation scope so that its node id, its axis ranges and its
 * last-seen offsets can be used outside Compose's module. oldXValue and oldYValue read and write
 * the scope's own fields directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.translation

import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.semantics.ScrollAxisRange

/**
 * A scroll observation scope: the node id, its horizontal and vertical scroll ranges and the
 * values last seen for them.
 */
class ScrollNode(@JvmField val scope: ScrollObservationScope) {
    /** A scroll range: value() is its current value. */
    class Axis(private val range: ScrollAxisRange) {
        fun value(): Float = range.value()
    }

    val id: Int get() = scope.semanticsNodeId

    /**
     * Each child scope gets a new wrapper on every read. Equality by scope identity keeps these
     * wrappers matching earlier ones.
     */
    val allScopes: List<*> get() = scope.allScopes.map { ScrollNode(it) }

    val horizontalRange: Axis? get() = scope.horizontalScrollAxisRange?.let { Axis(it) }

    val verticalRange: Axis? get() = scope.verticalScrollAxisRange?.let { Axis(it) }

    var oldXValue: Float?
        get() = scope.oldXValue
        set(value) { scope.oldXValue = value }

    var oldYValue: Float?
        get() = scope.oldYValue
        set(value) { scope.oldYValue = value }

    /**
     * Two wrappers are equal only when they wrap the same scope object. Together with the identity
     * hash, this makes re-created wrappers usable as map or set keys.
     */
    override fun equals(other: Any?): Boolean = other is ScrollNode && other.scope === scope

    override fun hashCode(): Int = System.identityHashCode(scope)
}
