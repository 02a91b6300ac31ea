/*
 * Fills a lazy layout's semantics block from values gathered beforehand. These are the
 * key-to-index lookup, the scroll range of the one axis the layout scrolls on, optional scroll
 * actions and the collection info. Accessibility services use them to locate items by key, report
 * the scroll position and scroll the list.
 */
package lazyitems

import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.verticalScrollAxisRange

/** The lazy layout semantics block: index for key, scroll axis, scroll actions and collection info. */
class LazySemanticsConfig(
    private val indexForKey: (Any) -> Int,
    private val isVertical: Boolean,
    private val axisRange: ScrollAxisRange,
    private val scrollBy: ((Float, Float) -> Boolean)?,
    private val scrollToIndex: ((Int) -> Boolean)?,
    private val collectionInfo: CollectionInfo,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // As a traversal group, the layout's items are visited together before focus moves on to
        // what follows the layout.
        receiver.isTraversalGroup = true
        // Gives accessibility a way to turn an item key into its current index, for example
        // through IndexForKeyLambda.
        receiver.indexForKey(indexForKey)
        // Only the scrolling axis gets the range, so a vertical list reports no horizontal range.
        if (isVertical) receiver.verticalScrollAxisRange = axisRange else receiver.horizontalScrollAxisRange = axisRange
        // A null action is left out, so a layout built without scroll actions offers none to
        // accessibility.
        if (scrollBy != null) receiver.scrollBy(action = scrollBy)
        if (scrollToIndex != null) receiver.scrollToIndex(action = scrollToIndex)
        // Set after the other properties, every time this block runs.
        receiver.collectionInfo = collectionInfo
    }
}
