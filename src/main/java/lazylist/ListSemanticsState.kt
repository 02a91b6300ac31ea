/*
 * Adapts a ListState to ScrollSemanticsState so grid semantics can read and drive its scrolling.
 * Both offsets are estimates built by foundation's estimatedLazy helpers from the first visible
 * item's index and pixel offset. The scroll calls go straight to the wrapped LazyGridState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lazylist

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.layout.estimatedLazyMaxScrollOffset
import androidx.compose.foundation.lazy.layout.estimatedLazyScrollOffset
import androidx.compose.ui.semantics.CollectionInfo
import lazyitems.ScrollSemanticsState

/** The lazy grid semantic state: estimated offsets from the first visible item, scrolling on the grid state. */
class ListSemanticsState(private val listState: ListState) : ScrollSemanticsState {
    /**
     * Read through listState on each access, so it always reaches the grid state that ListState
     * holds.
     */
    private val state get() = listState.state

    override val scrollOffset: Float
        get() = estimatedLazyScrollOffset(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)

    /**
     * canScrollForward goes to the estimate along with the first visible item, so the reported
     * maximum depends on whether the grid can still move forward.
     */
    override val maxScrollOffset: Float
        get() = estimatedLazyMaxScrollOffset(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset, state.canScrollForward)

    /**
     * -1 for both rows and columns reports the counts as unknown.
     */
    override fun collectionInfo(): CollectionInfo = CollectionInfo(-1, -1)

    override suspend fun scrollToItem(index: Int) = state.scrollToItem(index)

    /**
     * Suspends until the animated scroll by delta pixels ends, and the amount consumed that
     * animateScrollBy returns is dropped.
     */
    override suspend fun animateScrollBy(delta: Float) {
        state.animateScrollBy(delta)
    }
}
