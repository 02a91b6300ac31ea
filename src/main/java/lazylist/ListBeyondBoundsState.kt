/*
 * Builds foundation's LazyGridBeyondBoundsState over the LazyGridState that the given ListState
 * wraps, and exposes it untyped as state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lazylist

import androidx.compose.foundation.lazy.grid.LazyGridBeyondBoundsState

/** LazyGridBeyondBoundsState(state). */
class ListBeyondBoundsState(listState: ListState) {
    /**
     * Built once, when this object is created.
     */
    @JvmField
    val state: Any = LazyGridBeyondBoundsState(listState.state)
}
