/*
 * Draws the more menu as a top bar over a column of five list rows. Each row is a full-width
 * clickable item with a leading icon, a label and a trailing arrow, and dividers separate the
 * rows. The screen keeps no state, so every tap goes straight to the callback passed in for that
 * row.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** The "more" menu: customers, products, sales history, reports and settings. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreScreen(
    onCustomers: () -> Unit,
    onProducts: () -> Unit,
    onSalesHistory: () -> Unit,
    onReports: () -> Unit,
    onSettings: () -> Unit,
) {
    // The Scaffold's padding keeps the column below the top bar.
    Scaffold(topBar = { TopAppBar(title = { Text("More") }) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Rows appear in call order, so reordering these calls reorders the menu.
            MoreRow(Icons.Filled.People, "Customers", onCustomers)
            MoreRow(Icons.Filled.Inventory2, "Products", onProducts)
            MoreRow(Icons.Filled.ReceiptLong, "Sales history", onSalesHistory)
            MoreRow(Icons.Filled.Assessment, "Reports", onReports)
            MoreRow(Icons.Filled.Settings, "Settings", onSettings)
        }
    }
}

/**
 * Draws one menu row followed by its divider, so the last row also has a line under it.
 */
@Composable
private fun MoreRow(icon: ImageVector, label: String, onClick: () -> Unit) {
    // clickable on the ListItem makes the whole row the tap target. The icons pass null
    // descriptions because the label already names the row.
    ListItem(
        headlineContent = { Text(label) },
        leadingContent = { Icon(icon, contentDescription = null) },
        trailingContent = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
        modifier = Modifier.clickable(onClick = onClick),
    )
    HorizontalDivider()
}
