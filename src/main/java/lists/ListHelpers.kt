/*
 * Calls LazyColumn and LazyRow from callers that pass every argument positionally and may leave
 * some out, rebuilding each default inside composer.call. An object argument takes the library
 * default when its mask bit is set or when it is null. A boolean has no null form, so for booleans
 * only the mask decides. content is wrapped so that it receives the list scope as its single
 * argument.
 */
package lists

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.packFloats

/** LazyColumn / LazyRow with an explicit composer; bit i of mask leaves argument i at the default. */
object ListHelpers {
    /**
     * Example: mask 0b110 with a non-null state drops both state and contentPadding. The column
     * then uses a freshly remembered LazyListState and PaddingValues(0.dp), while the modifier is
     * kept.
     */
    @JvmStatic
    fun lazyColumn(
        modifier: Modifier?,
        state: LazyListState?,
        contentPadding: PaddingValues?,
        reverseLayout: Boolean,
        verticalArrangement: Arrangement.Vertical?,
        horizontalAlignment: Alignment.Horizontal?,
        flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean,
        content: (Any?) -> Any?,
        composer: S.p_2,
        changed: Int,
        mask: Int,
    ) {
        // True when the argument's mask bit is clear. With mask 5, bits 0 and 2 are set, so
        // given(0) and given(2) are false and given(1) is true.
        fun given(bit: Int) = mask and (1 shl bit) == 0
        // The default state comes from rememberLazyListState inside this call, so it keeps its
        // scroll position across recompositions only while the same bit stays set.
        composer.call {
            // With bit 3 set, reverseLayout becomes false whatever was passed, and with bit 7 set,
            // userScrollEnabled becomes true, so each matches its default.
            LazyColumn(
                modifier = if (given(0) && modifier != null) modifier else Modifier,
                state = if (given(1) && state != null) state else rememberLazyListState(),
                contentPadding = if (given(2) && contentPadding != null) contentPadding else PaddingValues(0.dp),
                reverseLayout = given(3) && reverseLayout,
                verticalArrangement = if (given(4) && verticalArrangement != null) verticalArrangement else Arrangement.Top,
                horizontalAlignment = if (given(5) && horizontalAlignment != null) horizontalAlignment else Alignment.Start,
                flingBehavior = if (given(6) && flingBehavior != null) flingBehavior else ScrollableDefaults.flingBehavior(),
                userScrollEnabled = if (given(7)) userScrollEnabled else true,
                content = { content(this) },
            )
        }
    }

    /**
     * Follows the same mask and null rules as lazyColumn. The row defaults are Arrangement.Start
     * along the row and Alignment.Top across it.
     */
    @JvmStatic
    fun lazyRow(
        modifier: Modifier?,
        state: LazyListState?,
        contentPadding: PaddingValues?,
        reverseLayout: Boolean,
        horizontalArrangement: Arrangement.Horizontal?,
        verticalAlignment: Alignment.Vertical?,
        flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean,
        content: (Any?) -> Any?,
        composer: S.p_2,
        changed: Int,
        mask: Int,
    ) {
        // Same test as in lazyColumn: a clear bit keeps the passed argument.
        fun given(bit: Int) = mask and (1 shl bit) == 0
        composer.call {
            LazyRow(
                modifier = if (given(0) && modifier != null) modifier else Modifier,
                state = if (given(1) && state != null) state else rememberLazyListState(),
                contentPadding = if (given(2) && contentPadding != null) contentPadding else PaddingValues(0.dp),
                reverseLayout = given(3) && reverseLayout,
                horizontalArrangement = if (given(4) && horizontalArrangement != null) horizontalArrangement else Arrangement.Start,
                verticalAlignment = if (given(5) && verticalAlignment != null) verticalAlignment else Alignment.Top,
                flingBehavior = if (given(6) && flingBehavior != null) flingBehavior else ScrollableDefaults.flingBehavior(),
                userScrollEnabled = if (given(7)) userScrollEnabled else true,
                content = { content(this) },
            )
        }
    }

    /** packFloats. */
    @JvmStatic
    fun packFloatPairBits(first: Float, second: Float): Long = packFloats(first, second)
}
