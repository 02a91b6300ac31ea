/*
 * Turns a semantics scroll request into an animated scroll, launched in the given scope.
 */
package callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazyitems.ScrollSemanticsState

/** The semantics scrollBy action: animates the state by the delta on its axis. */
class ScrollByLambda(
    private val arity: Int,
    private val scope: CoroutineScope,
    private val state: ScrollSemanticsState,
    private val isVertical: Boolean,
) : (Float, Float) -> Boolean {
    override fun invoke(x: Float, y: Float): Boolean {
        // Only the delta on the list's own axis counts, e.g. (5, 30) on a vertical list scrolls by
        // 30.
        val delta = if (isVertical) y else x
        scope.launch { state.animateScrollBy(delta) }
        // True comes back at once, before the animation ends.
        return true
    }
}
