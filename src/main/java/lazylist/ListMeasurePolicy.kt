/*
 * Gathers every input a lazy grid measure takes and keeps them as public fields. These are the
 * content padding, the layout direction flag, the item provider, the line slots, the grid state,
 * both arrangements and a coroutine scope.
 */
package lazylist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import kotlinx.coroutines.CoroutineScope

/**
 * The lazy grid measure policy's arguments. Foundation keeps the grid measure itself private
 * (rememberLazyGridMeasurePolicy), so there is nothing public to hand the measure on to: invoking
 * this policy fails with an explanation.
 */
class ListMeasurePolicy(
    @JvmField val contentPadding: PaddingValues,
    @JvmField val reverseLayout: Boolean,
    @JvmField val itemProvider: () -> Any?,
    @JvmField val slots: PlacementAnimator,
    @JvmField val state: ListState,
    @JvmField val horizontalArrangement: Arrangement.Horizontal,
    @JvmField val verticalArrangement: Arrangement.Vertical,
    @JvmField val scope: CoroutineScope,
) : (Any?, Any?) -> Any? {
    /**
     * The exception is raised before the measure scope or constraints are read, so no item is
     * measured or placed.
     */
    override fun invoke(measureScope: Any?, constraints: Any?): Any? =
        throw UnsupportedOperationException("The lazy grid measure is private to compose-foundation; use LazyVerticalGrid")
}
