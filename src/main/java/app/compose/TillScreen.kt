/*
 * Draws the till from TillViewModel's ui state and sends every action back to the view model:
 * search, adding products, cart quantities, custom items, customer, payment method, tendered
 * amount and checkout. The customer list comes straight from CustomerRepository. Two local flags
 * show the customer sheet and the custom-item picker. After checkout stores a sale, an effect
 * passes completedSaleId to onSaleCompleted and clears it in _uiState.
 */
package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.billing.sales.PickHandler
import app.billing.sales.QuantityButtonContent
import app.billing.sales.TillViewModel
import app.documents.Formats
import app.items.CustomerRepository
import app.model.PaymentMethod
import app.quote.ui.ProductCard
import app.quote.ui.StandardCustomerItem
import app.ui.account.CustomItemPicker
import app.ui.account.TillCartLineRow
import app.ui.account.paymentLabel
import com.lorrivex.quickquote.R
import kotlinx.coroutines.flow.update

/**
 * The till: the product grid with a name search (a tap adds one to the cart), the cart with
 * quantity steppers and custom items, the customer (walk-in unless one is picked), the payment
 * method with the cash tendered and change, the totals, and checkout. A completed sale's id goes
 * to onSaleCompleted, which opens its receipt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TillScreen(
    viewModel: TillViewModel,
    customerRepository: CustomerRepository,
    onSaleCompleted: (Long) -> Any?,
) {
    val state by viewModel.uiState.collectAsState()
    // Starts as an empty list, so the sheet lists no customers until the repository's first
    // emission.
    val customers by customerRepository.observeCustomers().collectAsState(initial = emptyList())
    // Local flags for the customer sheet and the custom-item picker; remember keeps them only
    // across recompositions.
    var showCustomers by remember { mutableStateOf(false) }
    var showCustomItem by remember { mutableStateOf(false) }

    // Once a sale is stored, its receipt opens and the id is cleared so it opens only once.
    LaunchedEffect(state.completedSaleId) {
        // The effect restarts whenever completedSaleId changes. With id 42 it opens receipt 42 and
        // sets the id to null. The change to null restarts the effect, and that run does nothing.
        val saleId = state.completedSaleId
        if (saleId != null) {
            onSaleCompleted(saleId)
            viewModel._uiState.update { it.copy(completedSaleId = null) }
        }
    }

    val query = state.searchQuery
    // A blank query lists every product. Otherwise the query is matched anywhere in the name,
    // ignoring case, so "tea" finds "Green Tea"; only the name is searched.
    val products = if (query.isBlank()) state.products else state.products.filter { it.name.contains(query, ignoreCase = true) }
    // Totals are recomputed from the state on every recomposition and feed the totals rows and the
    // charge button.
    val totals = state.computeTotals()

    Scaffold(topBar = { TopAppBar(title = { Text("Till") }) }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().padding(horizontal = 16.dp)) {
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = viewModel::setSearchQuery,
                placeholder = { Text("Search products") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Adaptive(160.dp) fits as many columns at least 160dp wide as the width allows, for
            // example two on a 360dp width. weight(1f) here and on the cart column splits the
            // height left after the search field, error and divider equally between them.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(160.dp),
                modifier = Modifier.weight(1f).fillMaxWidth(),
            ) {
                // Keyed by product id, which must be unique in the list; a tap adds that product
                // to the cart.
                items(products, key = { it.id }) { product ->
                    ProductCard(product) { viewModel.addProduct(product) }
                }
            }
            // Appears only while error is non-null.
            state.error?.let {
                Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(vertical = 4.dp))
            }
            HorizontalDivider()
            // The cart, customer, payment and totals scroll together inside the lower half.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                state.cart.forEach { line -> TillCartLineRow(line, viewModel) }
                // QuantityButtonContent(2) draws the label; the tap only opens the picker.
                TextButton(onClick = { showCustomItem = true }) { QuantityButtonContent(2) }

                // clickable comes before padding, so the padded area also responds to taps.
                Row(
                    Modifier.fillMaxWidth().clickable { showCustomers = true }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("Customer", modifier = Modifier.weight(1f))
                    // Any blank name, including one of only spaces, shows the walk-in text.
                    Text(state.customerName.ifBlank { "Walk-in customer" }, fontWeight = FontWeight.SemiBold)
                }

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Draws one chip for each PaymentMethod entry, in declaration order; the chip
                    // equal to paymentMethod is shown as selected.
                    PaymentMethod.entries.forEach { method ->
                        FilterChip(
                            selected = state.paymentMethod == method,
                            onClick = { viewModel.setPaymentMethod(method) },
                            label = { Text(paymentLabel(method)) },
                        )
                    }
                }
                // The tendered field and the change row exist only for cash.
                if (state.paymentMethod == PaymentMethod.CASH) {
                    OutlinedTextField(
                        value = state.amountTenderedText,
                        onValueChange = viewModel::setAmountTendered,
                        label = { Text("Amount tendered") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // No row is shown while changeDue is null, and a negative change such as -2.5
                    // is shown as 0.
                    state.changeDue()?.let { change ->
                        TotalRow("Change", Formats.formatCurrency(change.coerceAtLeast(0.0)))
                    }
                }

                Spacer(Modifier.height(8.dp))
                TotalRow(stringResource(R.string.subtotal), Formats.formatCurrency(totals.subtotal))
                // The VAT row appears only when VAT is enabled. rateLabel turns 15.0 into 15 and
                // keeps 12.5, so the label ends in (15%) or (12.5%).
                if (state.vatEnabled) {
                    TotalRow(stringResource(R.string.vat) + " (" + rateLabel(state.vatRate) + "%)", Formats.formatCurrency(totals.vat))
                }
                TotalRow(stringResource(R.string.total), Formats.formatCurrency(totals.total), bold = true)
                // Checkout is disabled with an empty cart or while a sale is saving, which blocks
                // a second charge for the same cart.
                Button(
                    onClick = viewModel::checkout,
                    enabled = state.cart.isNotEmpty() && !state.isSaving,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                ) {
                    // The button shows the same total as the total row above it.
                    Text("Charge " + Formats.formatCurrency(totals.total))
                }
            }
        }
    }

    if (showCustomItem) {
        // PickHandler forwards the picker's description, quantity and unit price to addCustomItem.
        CustomItemPicker(onDismiss = { showCustomItem = false }, onPick = PickHandler(viewModel))
    }
    if (showCustomers) {
        // Dismissing the sheet only hides it; the chosen customer stays as it was.
        ModalBottomSheet(onDismissRequest = { showCustomers = false }) {
            Column(Modifier.padding(horizontal = 20.dp)) {
                Text(
                    stringResource(R.string.imports),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(Modifier.height(12.dp))
                // The cancel row goes back to a walk-in sale.
                Row(
                    Modifier.fillMaxWidth().clickable {
                        // Clears the customer first, then closes the sheet.
                        viewModel.clearCustomer()
                        showCustomers = false
                    }.padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(12.dp))
                    Text(stringResource(R.string.cancel), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
                }
                // The list is left out when there are no customers. It is held to 360dp, and
                // longer lists scroll within it.
                if (customers.isNotEmpty()) {
                    LazyColumn(Modifier.height(360.dp)) {
                        // Keyed by customer id, which must be unique in the list.
                        items(customers, key = { it.id }) { customer ->
                            StandardCustomerItem(customer.name, customer.phone) {
                                // Picks this customer for the sale, then closes the sheet.
                                viewModel.selectCustomer(customer)
                                showCustomers = false
                            }
                        }
                    }
                }
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

// A whole VAT rate shows without ".0".
private fun rateLabel(rate: Double): String =
    if (rate == rate.toLong().toDouble()) rate.toLong().toString() else rate.toString()

/**
 * The label takes the spare width, which pushes the value to the end of the row. In this file only
 * the total row passes bold, and null weight keeps the text style's own weight.
 */
@Composable
private fun TotalRow(label: String, value: String, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(label, modifier = Modifier.weight(1f), fontWeight = if (bold) FontWeight.Bold else null)
        Text(value, fontWeight = if (bold) FontWeight.Bold else null)
    }
}
