/*
 * Reads the state again on each call, so the scroll range reported to semantics keeps up with the
 * layout as it scrolls.
 */
package lazyitems

/** The semantics scroll axis value (kind 0) or maximum value (any other kind). */
class ScrollValueLambda(private val state: ScrollSemanticsState, private val kind: Int) : () -> Float {
    override fun invoke(): Float = if (kind == 0) state.scrollOffset else state.maxScrollOffset
}
