/*
 * Gives static entry points to two Compose pieces: the filled drop-down arrow icon, and the
 * modifier that lets a lazy layout place items beyond its visible bounds when asked. The modifier
 * call is built inside the block passed to the composer argument, and its result is returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package helpers

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsInfo
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState
import androidx.compose.foundation.lazy.layout.lazyLayoutBeyondBoundsModifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.LayoutDirection

/** Layout helpers: the drop-down icon and the lazy beyond-bounds modifier. */
object LayoutHelpers {
    @JvmStatic
    fun dropDownIcon(): ImageVector = Icons.Filled.ArrowDropDown

    @JvmStatic
    fun scrollableList(
        modifier: Modifier,
        state: Any,
        info: Any,
        reverseLayout: Boolean,
        layoutDirection: LayoutDirection,
        orientation: Orientation,
        enabled: Boolean,
        composer: S.p_2,
    ): Modifier = composer.call {
        // state may be a ListBeyondBoundsState wrapper, whose inner state is unwrapped, or the
        // library state itself. Any other state, or an info of the wrong type, throws
        // ClassCastException here.
        modifier.lazyLayoutBeyondBoundsModifier(
            (if (state is lazylist.ListBeyondBoundsState) state.state else state) as LazyLayoutBeyondBoundsState,
            info as LazyLayoutBeyondBoundsInfo,
            reverseLayout,
            layoutDirection,
            orientation,
            enabled,
        )
    }
}
