/*
 * Adds rows to a lazy list for one of five screens, picked by kind. It reads the state's current
 * value, casts it to that screen's state type and takes its list. It then registers one item per
 * element, rendered by ListItemContent with onClick passed through. Kinds 1, 2 and the fallback
 * key each row by its id and use the element itself as content type.
 */
package app.quote.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.billing.sales.SalesHistoryUiState
import app.customers.CustomersUiState
import ui.products.ProductsUiState
import quotes.QuotesState

class ListContentBuilder(
    private val kind: Int,
    private val state: State<Any>,
    private val onClick: (Any) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        when (kind) {
            0 -> {
                val list = (state.value as InvoiceListState).all
                // Each invoice's id is its key (a lazy list key must be saveable and unique); all
                // rows share one content type.
                @Suppress("UNCHECKED_CAST")
                listScope.items(
                    list.size,
                    ListElementLambda(list, 1) as (Int) -> Any,
                    ListElementLambda(list, 0),
                    ListItemContent(0, list, onClick),
                )
            }
            1 -> {
                val list = (state.value as SalesHistoryUiState).filteredSales
                // The list is read once per call, and the key and content lambdas index into that
                // same list.
                listScope.items(
                    list.size,
                    { index: Int -> list[index].id },
                    { index: Int -> list[index] },
                    ListItemContent(1, list, onClick),
                )
            }
            2 -> {
                // Products use row kind 3, the card layout, rather than kind 2's inline row.
                val list = (state.value as ProductsUiState).filteredProducts
                listScope.items(
                    list.size,
                    { index: Int -> list[index].id },
                    { index: Int -> list[index] },
                    ListItemContent(3, list, onClick),
                )
            }
            3 -> {
                val list = (state.value as QuotesState).quotes
                // Keyed by quote id (saveable), with no content type.
                listScope.items(
                    list.size,
                    ListElementLambda(list, 12) as (Int) -> Any,
                    ListElementLambda(list, 13),
                    ListItemContent(4, list, onClick),
                )
            }
            else -> {
                // Any kind other than 0 to 3 lands here, so the state must hold a CustomersUiState
                // or the cast throws ClassCastException.
                val list = (state.value as CustomersUiState).filteredCustomers
                listScope.items(
                    list.size,
                    { index: Int -> list[index].id },
                    { index: Int -> list[index] },
                    ListItemContent(6, list, onClick),
                )
            }
        }
    }
}
