/*
 * Draws the dashboard from the view model's UI state. The business name titles a primary-coloured
 * bar, and the recent quotes fill a lazy list below the create buttons. All navigation leaves
 * through the caller's callbacks, and the only state kept here is whether the shortcuts menu is
 * open. The theme itself lives with the caller, which passes isDarkMode in and receives toggle
 * requests back through onToggleTheme.
 */
package app.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.appsettings.DashboardViewModel
import app.documents.Formats
import app.quote.ui.QuickShortcutsIcon

/**
 * The home screen: a primary bar with the light/dark toggle and the quick-shortcuts menu, the
 * three "new" actions, and the latest quotes, each opening its preview.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    viewModel: DashboardViewModel,
    onNewInvoice: () -> Unit,
    onNewSale: () -> Unit,
    onQuotes: () -> Unit,
    onInvoices: () -> Unit,
    onMore: () -> Unit,
    onOpenQuote: (Long) -> Unit,
    onNewQuote: () -> Unit,
    isDarkMode: Boolean,
    onToggleTheme: () -> Unit,
) {
    // The title and the recent quotes both come from this one state.
    val state by viewModel.uiState.collectAsState()
    // Remembered across recompositions, so the menu stays open until it is dismissed or an item is
    // chosen.
    var menuOpen by remember { mutableStateOf(false) }
    // A null business name falls back to the word Dashboard in the title.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.businessName ?: "Dashboard") },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
                ),
                actions = {
                    IconButton(onClick = onToggleTheme) {
                        // The icon shows the theme a tap switches to: in dark mode it shows the
                        // light icon, and the description reads Light theme.
                        Icon(
                            if (isDarkMode) Icons.Filled.LightMode else Icons.Filled.DarkMode,
                            contentDescription = if (isDarkMode) "Light theme" else "Dark theme",
                        )
                    }
                    Box {
                        // The Box wraps both the button and the menu, so the menu opens anchored
                        // to the button.
                        IconButton(onClick = { menuOpen = true }) { QuickShortcutsIcon() }
                        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                            // Each item closes the menu before calling its callback, so the menu
                            // is not left open if the screen stays composed.
                            DropdownMenuItem(text = { Text("Quotes") }, onClick = { menuOpen = false; onQuotes() })
                            DropdownMenuItem(text = { Text("Invoices") }, onClick = { menuOpen = false; onInvoices() })
                            DropdownMenuItem(text = { Text("More") }, onClick = { menuOpen = false; onMore() })
                        }
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // New quote spans the full width; the invoice and sale buttons split the row below it
            // evenly, each weighted 1.
            item {
                Column(Modifier.padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = onNewQuote, modifier = Modifier.fillMaxWidth()) {
                        Icon(Icons.Filled.Add, contentDescription = null)
                        Text("New quote", Modifier.padding(start = 8.dp))
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = onNewInvoice, modifier = Modifier.weight(1f)) { Text("New invoice") }
                        OutlinedButton(onClick = onNewSale, modifier = Modifier.weight(1f)) { Text("New sale") }
                    }
                }
            }
            item {
                Text(
                    "Recent quotes",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            // The placeholder is a separate item added only for an empty list; items over an empty
            // list then adds nothing.
            if (state.recentQuotes.isEmpty()) {
                item { Text("No quotes yet.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
            // Rows are keyed by quote id, so ids must be unique, and tapping a card passes that id
            // to onOpenQuote.
            items(state.recentQuotes, key = { it.id }) { quote ->
                Card(Modifier.fillMaxWidth().clickable { onOpenQuote(quote.id) }) {
                    Row(
                        Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The left column takes the leftover width, pushing the amount and status
                        // to the right edge.
                        Column(Modifier.weight(1f)) {
                            Text(quote.quoteNumber, fontWeight = FontWeight.SemiBold)
                            Text(quote.customerName, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                        Column {
                            Text(Formats.formatCurrency(quote.total), fontWeight = FontWeight.SemiBold)
                            // The status name is lowercased and its first character uppercased, so
                            // a name ACCEPTED reads Accepted and PARTLY_PAID reads Partly_paid,
                            // with the underscore kept.
                            Text(
                                quote.status.name.lowercase().replaceFirstChar { it.uppercase() },
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
        }
    }
}
