/*
 * Shows the customer list backed by the view model's UI state. The search field writes its text
 * into viewModel.searchQuery, and the list draws state.filteredCustomers. The screen does no
 * filtering itself; it only reflects whatever filtered list the state carries back. Navigation is
 * left to the caller: the add button calls onAddCustomer, a row tap passes that customer's id to
 * onOpenCustomer, and the back arrow calls onBack.
 */
package app.ui.screens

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
import androidx.compose.material3.FloatingActionButton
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.customers.CustomersViewModel
import app.customers.AddCustomerIcon
import app.quote.ui.StandardCustomerItem
import com.lorrivex.quickquote.R

/**
 * The customer list: a search over name and phone, one row per customer (tap to edit), and an
 * add button for a new customer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CustomerListScreen(
    viewModel: CustomersViewModel,
    onAddCustomer: () -> Any?,
    onOpenCustomer: (Long) -> Any?,
    onBack: () -> Any?,
) {
    // Every emission of uiState recomposes the query field, the empty-state message and the rows
    // together.
    val state by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.list_title)) },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { onAddCustomer() }, content = AddCustomerIcon.content)
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().padding(horizontal = 16.dp)) {
            // The field displays state.searchQuery but writes to viewModel.searchQuery, so typed
            // text appears once it comes back through uiState.
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = { viewModel.searchQuery.value = it },
                placeholder = { Text("Search customers") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // The message waits until loading ends, so an empty list during the first load shows
            // nothing. Which message appears depends on the full list: with three customers and a
            // query matching none, allCustomers is non-empty and the no-match text is shown.
            if (!state.isLoading && state.filteredCustomers.isEmpty()) {
                Text(
                    if (state.allCustomers.isEmpty()) "No customers yet" else "No customers match your search",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = 24.dp),
                )
            }
            LazyColumn(Modifier.fillMaxSize()) {
                // Keying rows by id keeps each row's identity as the filter changes. LazyColumn
                // rejects duplicate keys, so ids must be unique within the list.
                items(state.filteredCustomers, key = { it.id }) { customer ->
                    StandardCustomerItem(customer.name, customer.phone) { onOpenCustomer(customer.id) }
                }
            }
        }
    }
}
