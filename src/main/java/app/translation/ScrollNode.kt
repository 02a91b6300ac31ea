@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.translation

import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.semantics.ScrollAxisRange

/**
 * A scroll observation scope: the node id, its horizontal (start) and vertical (end) scroll
 * ranges and the values last seen for them.
 */
class ScrollNode(@JvmField val scope: ScrollObservationScope) {
    /** A scroll range: provider() is its current value. */
    class Axis(private val range: ScrollAxisRange) {
        fun provider(): Float = range.value()
    }

    val id: Int get() = scope.semanticsNodeId

    val allScopes: List<*> get() = scope.allScopes.map { ScrollNode(it) }

    val startProvider: Axis? get() = scope.horizontalScrollAxisRange?.let { Axis(it) }

    val endProvider: Axis? get() = scope.verticalScrollAxisRange?.let { Axis(it) }

    var startValue: Float?
        get() = scope.oldXValue
        set(value) { scope.oldXValue = value }

    var endValue: Float?
        get() = scope.oldYValue
        set(value) { scope.oldYValue = value }

    override fun equals(other: Any?): Boolean = other is ScrollNode && other.scope === scope

    override fun hashCode(): Int = System.identityHashCode(scope)
}
