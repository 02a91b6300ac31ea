/*
 * Builds a list screen's rows when the LazyColumn runs its content. It picks a ListContentBuilder
 * for invoices or for quotes and gives it a click handler that passes the item's id to the route
 * callback.
 */
package invoices

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.quote.ui.ListContentBuilder
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Quote

/**
 * A list screen's LazyColumn content: kind 0 the invoices, kind 3 the quotes. [onOpen] is the
 * route callback the screen was given (RouteNavigationLambda 23 or 22); a row hands it the id.
 */
@Suppress("UNCHECKED_CAST")
class ListItemsLambda(private val uiState: State<*>, private val onOpen: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val open = onOpen as (Any?) -> Any?
        val state = uiState as State<Any>
        // Kind 0 is invoices and any other kind builds the quotes list; an item of the other type
        // makes the id cast throw.
        val builder = when (kind) {
            0 -> ListContentBuilder(0, state) { open((it as Invoice).id) }
            else -> ListContentBuilder(3, state) { open((it as Quote).id) }
        }
        builder(scope as LazyListScope)
        return Unit
    }
}
