/*
 * Wraps a LazyGridState and hands its ScrollableState members straight to it by delegation. It
 * also exposes grid members that layout code needs: the remeasurement and await-layout modifiers,
 * beyond-bounds info, prefetch state and the internal interaction source. The suppressions let it
 * read those members, which foundation does not make public.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lazylist

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Modifier

/** LazyGridState with its layout-facing members; attached records that a layout uses it. */
class ListState(@JvmField val state: LazyGridState) : ScrollableState by state {
    var attached: Boolean = false

    /**
     * These getters read the grid state on every access, so each one returns whatever the state
     * holds at that moment.
     */
    val remeasurementModifier: Modifier get() = state.remeasurementModifier
    val awaitLayoutModifier: Modifier get() = state.awaitLayoutModifier
    val beyondBoundsInfo: Any get() = state.beyondBoundsInfo
    val prefetchState: Any get() = state.prefetchState
    val interactionSource: MutableInteractionSource get() = state.internalInteractionSource
}
