/*
 * Both uses take one untyped argument and return true. The scroll branch checks the index and
 * starts the scroll; the chip branch adds one FilterChip per option to the LazyListScope it is
 * given.
 */
package invoices

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazyitems.ScrollSemanticsState

/**
 * Three captures, two uses. Kinds 0 (invoice filter) and 12 (quote status) build a chip row in a
 * LazyRow: first the (label, value) options, second the selected value, third the change callback.
 * Kind 7 is a lazy layout's scroll-to-index semantics action: first the item provider, second the
 * coroutine scope, third the semantic state.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
class TripleArgLambda(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(arg: Any?): Boolean {
        when (kind) {
            7 -> {
                val index = arg as Int
                // The provider lambda is called on every request, so the bounds check uses the
                // item count at that moment, not the count when this object was built.
                val itemCount = ((first as () -> Any?)() as LazyLayoutItemProvider).itemCount
                // Example: with 5 items, index 4 passes and index 5 throws
                // IllegalArgumentException before any scroll starts.
                require(index >= 0 && index < itemCount) {
                    "Can't scroll to index $index, it is out of bounds [0, $itemCount)"
                }
                (second as CoroutineScope).launch { (third as ScrollSemanticsState).scrollToItem(index) }
            }
            else -> {
                val options = first as List<Pair<String, Any?>>
                val onChange = third as (Any?) -> Unit
                (arg as LazyListScope).items(options) { (label, value) ->
                    FilterChip(selected = value == second, onClick = { onChange(value) }, label = { Text(label) })
                }
            }
        }
        // The scroll is launched but not awaited, so true comes back before the scroll finishes.
        return true
    }
}
