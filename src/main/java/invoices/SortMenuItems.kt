/*
 * Fills a sort dropdown from a map of labels; each item reports its key as the new sort.
 */
package invoices

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState

/**
 * The items of a sort dropdown (kind 0 the invoices list, 1 the quotes list): one per entry of
 * [labels], in its order; picking one hands its sort to [onSortChange] and closes the menu.
 */
class SortMenuItems(
    private val labels: Map<*, String>,
    private val onSortChange: (Any?) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val kind: Int,
) : (Any?, S.p_2, Int) -> Unit {
    override fun invoke(scope: Any?, composer: S.p_2, changed: Int) {
        composer.call {
            // Items follow the map's own iteration order, so a map built with mapOf keeps the
            // order it was given in. The callback runs before the menu closes.
            labels.forEach { (sort, label) ->
                DropdownMenuItem(text = { Text(label) }, onClick = {
                    onSortChange(sort)
                    expanded.value = false
                })
            }
        }
    }
}
