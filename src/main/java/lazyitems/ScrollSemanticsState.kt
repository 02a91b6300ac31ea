/*
 * Lists what lazy layout semantics need from a list's state: the current and maximum scroll
 * offsets, the collection info, and two suspending scroll calls that must run inside a coroutine.
 */
package lazyitems

import androidx.compose.ui.semantics.CollectionInfo

/** A lazy layout's semantic state: scroll offsets, collection info, scrolling. */
interface ScrollSemanticsState {
    val scrollOffset: Float
    val maxScrollOffset: Float

    fun collectionInfo(): CollectionInfo

    suspend fun scrollToItem(index: Int)

    suspend fun animateScrollBy(delta: Float)
}
