/*
 * Calls foundation's LazyLayout for callers that hold the item provider, prefetch state and
 * measure policy as untyped values. Each value is cast to the type LazyLayout expects, and the
 * call runs inside composer.call.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@file:Suppress("UNCHECKED_CAST")

package lazylayout

import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints

/** LazyLayout(itemProvider, modifier, prefetchState, measurePolicy) with an explicit composer. */
object LazyLayouts {
    /**
     * itemProvider must return a LazyLayoutItemProvider, prefetchState must be a
     * LazyLayoutPrefetchState or null, and measurePolicy must take a measure scope and Constraints
     * and return a MeasureResult. The function casts are unchecked, so a wrong type fails only
     * when LazyLayout first calls them.
     */
    @JvmStatic
    fun lazyLayout(itemProvider: () -> Any?, modifier: Modifier, prefetchState: Any?, measurePolicy: (Any?, Any?) -> Any?, composer: S.p_2, changed: Int) {
        composer.call {
            LazyLayout(
                itemProvider as () -> LazyLayoutItemProvider,
                modifier,
                prefetchState as LazyLayoutPrefetchState?,
                measurePolicy as LazyLayoutMeasureScope.(Constraints) -> MeasureResult,
            )
        }
    }
}
