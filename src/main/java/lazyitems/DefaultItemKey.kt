@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package lazyitems

import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey

/** The default key of a lazy item without its own key (DefaultLazyKey(index)). */
fun DefaultItemKey(index: Int): Any = getDefaultLazyLayoutKey(index)
