/*
 * Draws composable slot content from four untyped captures, which are read by position and cast to
 * whatever the chosen kind expects. The invoice branch reads the list state and wires the filter
 * and sort rows to the view model through FieldChangeLambda. It then either shows the empty prompt
 * or hands row building to ListItemsLambda. The picker branch shows a search field bound to the
 * query state and one clickable row per visible product.
 */
package invoices

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.documents.Formats
import app.quote.ui.InvoiceListState
import app.ui.helpers.ComposeUiHelpers
import com.lorrivex.quickquote.data.db.entity.Product

/**
 * Slot content with four captures. Kind 0 is the invoice list inside its scaffold (captures: the
 * view model, the create action, the collected state, the row's route callback; the argument is
 * the scaffold padding). Kind 3 is the catalogue picker sheet (captures: the products the query
 * keeps, all products, the query, the pick action).
 */
@Suppress("UNCHECKED_CAST")
class FourArgLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : (Any?, S.p_2, Int) -> Unit {

    /** Called by the slot with its composer wrapper; the content runs as a composable. */
    override fun invoke(p: Any?, composer: S.p_2, changed: Int) {
        composer.call {
            // Kind 0 builds the invoice list and needs the slot argument to be PaddingValues;
            // every other kind builds the picker.
            when (kind) {
                0 -> InvoiceListContent(p as PaddingValues)
                else -> ProductPickerContent()
            }
        }
    }

    @Composable
    private fun InvoiceListContent(padding: PaddingValues) {
        val viewModel = first as InvoicesViewModel
        val onCreate = second as () -> Any?
        val uiState = third as State<InvoiceListState>
        // Reading value during composition subscribes this content to the State, so each new list
        // state recomposes it.
        val state = uiState.value
        // The scaffold padding is applied before the 16dp side margin, so the margin sits inside
        // the scaffold's own padding.
        Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            // The filter and sort callbacks hand the choice to the view model.
            ComposeUiHelpers.StatusFilterRow(
                state.filter,
                FieldChangeLambda(1, viewModel, InvoicesViewModel::class.java, "setFilter", "setFilter(Linvoices/InvoiceFilter;)V", 0, 27),
                Modifier.fillMaxWidth(),
                S.p_2(currentComposer),
                384,
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Kind 28 has no branch of its own in FieldChangeLambda and reaches setSort
                // through the else branch; that constructor drops the name and signature
                // arguments.
                ComposeUiHelpers.SortOptionRow(
                    state.sort,
                    FieldChangeLambda(1, viewModel, InvoicesViewModel::class.java, "setSort", "setSort(Lsort/SortOrder;)V", 0, 28),
                    S.p_2(currentComposer),
                    0,
                )
            }
            // The prompt needs both an empty list and finished loading. While isLoading is true,
            // an empty list falls through to the LazyColumn and shows nothing.
            if (state.all.isEmpty() && !state.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("No invoices", style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.height(12.dp))
                        Button(onClick = { onCreate() }) { Text("Create invoice") }
                    }
                }
            } else {
                // The key is the State holder and the route callback, not the list, so the content
                // object survives list updates. The rows still change because ListItemsLambda is
                // given the State itself.
                val content = remember(uiState, fourth) { ListItemsLambda(uiState, fourth, 0) }
                LazyColumn(
                    contentPadding = PaddingValues(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    content = content as LazyListScope.() -> Unit,
                )
            }
        }
    }

    @Composable
    private fun ProductPickerContent() {
        // first is the list that has already been narrowed; this branch does no filtering of its
        // own.
        val visible = first as List<Product>
        val query = third as MutableState<String>
        val onSelect = fourth as (Any?) -> Any?
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text("From catalog", style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(8.dp))
            // Each edit is written straight into the shared query state, so the code that builds
            // the visible list sees the new text on the next recomposition.
            OutlinedTextField(value = query.value, onValueChange = { query.value = it }, modifier = Modifier.fillMaxWidth(), singleLine = true)
            Spacer(Modifier.height(8.dp))
            LazyColumn {
                // Keying rows by product id keeps each row's identity as the list narrows; two
                // products with the same id would make LazyColumn throw.
                items(visible, key = { it.id }) { product ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onSelect(product) }.padding(vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(product.name)
                        Text(Formats.formatCurrency(product.unitPrice))
                    }
                }
            }
        }
    }
}
