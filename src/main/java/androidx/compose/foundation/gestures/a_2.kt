/*
 * Applies scrollable to a modifier, taking the overscroll effect either bare or inside a
 * scrolling.Overscrolls.Effect.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package androidx.compose.foundation.gestures

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier

/** c scrollable(state, orientation, overscroll, enabled, reverseDirection, flingBehavior, interactionSource). */
object a_2 {
    /**
     * When the argument is a scrolling.Overscrolls.Effect, its effect property is used; otherwise
     * the argument itself is cast. So null passes through as null, and any type that is not an
     * OverscrollEffect throws ClassCastException. A null flingBehavior leaves scrollable to use
     * its default.
     */
    @JvmStatic
    fun c(
        modifier: Modifier,
        state: ScrollableState,
        orientation: Orientation,
        overscrollEffect: Any?,
        enabled: Boolean,
        reverseDirection: Boolean,
        flingBehavior: FlingBehavior?,
        interactionSource: MutableInteractionSource?,
    ): Modifier = modifier.scrollable(state, orientation, (if (overscrollEffect is scrolling.Overscrolls.Effect) overscrollEffect.effect else overscrollEffect) as OverscrollEffect?, enabled, reverseDirection, flingBehavior, interactionSource)
}
