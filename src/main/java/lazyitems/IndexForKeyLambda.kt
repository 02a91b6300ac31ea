/*
 * Maps a lazy item's key to its index by asking the item provider again on every call, so the
 * answer follows the provider's current items.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package lazyitems

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider

/** The semantics index-for-key mapping of the current item provider. */
class IndexForKeyLambda(private val itemProvider: () -> Any?, private val kind: Int) : (Any) -> Int {
    /**
     * itemProvider must return a LazyLayoutItemProvider or the cast throws.
     */
    override fun invoke(key: Any): Int = (itemProvider() as LazyLayoutItemProvider).getIndex(key)
}
