/*
 * Lists sales from the view model's ui state, with a search field above them. The field writes
 * straight to viewModel.searchQuery, and the list shows filteredSales as uiState reports it, so
 * the filtering happens in the view model.
 */
package app.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.billing.sales.SalesHistoryViewModel
import app.ui.account.SaleDetailsRow

/**
 * The sales, newest first, searched by sale number or customer name; a row opens its receipt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SalesHistoryScreen(
    viewModel: SalesHistoryViewModel,
    onOpenSale: (Long) -> Any?,
    onBack: () -> Any?,
) {
    val state by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Sales history") },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().padding(horizontal = 16.dp)) {
            // The field shows state.searchQuery, so the text on screen is what uiState reports
            // back after each write.
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = { viewModel.searchQuery.value = it },
                placeholder = { Text("Search by sale number or customer") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Shown only after loading, when nothing is listed. allSales decides which message
            // appears: an empty store and a search with no hits get different texts.
            if (!state.isLoading && state.filteredSales.isEmpty()) {
                Text(
                    if (state.allSales.isEmpty()) "No sales yet" else "No sales match your search",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = 24.dp),
                )
            }
            LazyColumn(Modifier.fillMaxSize()) {
                // Rows are keyed by sale id so each row keeps its identity as the filter changes,
                // and Compose requires these keys to be unique within the list. Each row captures
                // its own sale, so a tap sends that sale's id.
                items(state.filteredSales, key = { it.id }) { sale ->
                    SaleDetailsRow(sale) { onOpenSale(sale.id) }
                }
            }
        }
    }
}
