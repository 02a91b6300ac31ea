/*
 * Composes one lazy layout item by its index and key with the given composer.
 */
package F

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composer

/** A lazy layout's item provider: d composes the item at an index under its key. */
@OptIn(ExperimentalFoundationApi::class)
class x_2(@JvmField val provider: LazyLayoutItemProvider) {
    fun d(index: Int, key: Any?, composer: Composer, changed: Int) {
        // key must not be null; a null key throws NullPointerException before anything is
        // composed.
        S.p_2(composer).call { provider.Item(index, key!!) }
    }
}
