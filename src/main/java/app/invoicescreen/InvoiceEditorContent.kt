/*
 * Builds the invoice editor screen from the InvoiceViewModel's uiState. Each recomposition draws
 * the form from one CreateInvoiceUiState snapshot. Every field writes back by calling update on
 * viewModel.mutableState with a copy that changes one property, and the next emission redraws the
 * form. Customers and products are picked in bottom sheets: their open flags are held in remember
 * state, and they read live lists from CustomerRepository and pass the chosen entry to a
 * SelectionResultAction. Saving goes through viewModel.save(), and once the state carries a
 * savedInvoiceId the screen passes that id to onSaved.
 */
package app.invoicescreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.createinvoice.CreateInvoiceUiState
import app.createinvoice.DiscountTypeAction
import app.createinvoice.InvoiceItemDraft
import app.createinvoice.InvoiceViewModel
import app.createinvoice.SelectionResultAction
import app.createinvoice.TextFieldChangeAction
import app.createinvoice.InvoiceEditorAction
import app.documents.Formats
import app.items.CustomerRepository
import app.model.DiscountType
import com.lorrivex.quickquote.R
import kotlinx.coroutines.flow.update

/**
 * The invoice editor in the shape its restart wrapper calls it (EditorContentWrapper, mode 1).
 * Both repositories are the app's CustomerRepository (customers, and the catalogue through its
 * product DAO). [onSaved] is the route callback that opens the saved invoice's preview.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun InvoiceEditorContent(
    viewModel: InvoiceViewModel,
    customerRepository: Any?,
    productRepository: Any?,
    isEditing: Boolean,
    onBack: () -> Any?,
    onSaved: Any?,
    onPrimaryAction: () -> Any?,
    onSecondaryAction: () -> Any?,
    composer: S.p_2,
    changed: Int,
) {
    // Casts both repositories to CustomerRepository and onSaved to a one-argument function, then
    // invokes the composable lambda as a plain function of (Composer, Int) with composer.composer
    // and 1 as the changed flags. The casts sit inside the lambda, so a repository or callback of
    // another type fails with ClassCastException when the lambda runs.
    val content: @Composable () -> Unit = {
        InvoiceEditorScreen(
            viewModel, customerRepository as CustomerRepository, productRepository as CustomerRepository, isEditing,
            onBack, onSaved as (Any?) -> Any?,
        )
    }
    (content as Any as (androidx.compose.runtime.Composer, Int) -> Unit)(composer.composer, 1)
}

/**
 * Keeps no invoice data of its own: the form lives in the view model, and only the sheet flags and
 * the date dialogs' open flags are local UI state. The savedInvoiceId effect is keyed on the id,
 * so it never fires for null and does not fire again while the same id stays in the state across
 * recompositions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvoiceEditorScreen(
    viewModel: InvoiceViewModel,
    customerRepository: CustomerRepository,
    productRepository: CustomerRepository,
    isEditing: Boolean,
    onBack: () -> Any?,
    onSaved: (Any?) -> Any?,
) {
    // Reading value subscribes this composable, so any update to uiState recomposes the whole
    // screen, and every branch below is drawn from this one snapshot.
    val state = viewModel.uiState.collectAsState().value
    // The sheet flags use remember, so they survive recomposition but start false again whenever
    // the screen re-enters composition. The buttons set them, the sheets' dismiss handlers clear
    // them, and each flag is also handed to its SelectionResultAction.
    val customerPicker = remember { mutableStateOf(false) }
    val productPicker = remember { mutableStateOf(false) }
    // A saved invoice opens in the preview.
    LaunchedEffect(state.savedInvoiceId) { state.savedInvoiceId?.let { onSaved(it) } }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (isEditing) "Edit invoice" else "New invoice") },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
    ) { padding ->
        if (state.isLoading) {
            // While loading, only a centred spinner is shown inside the scaffold padding.
            Column(Modifier.fillMaxSize().padding(padding), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
            }
            // Returns from the Scaffold content lambda only, so the form is skipped. The picker
            // sheets are composed after the Scaffold and can still show.
            return@Scaffold
        }
        // Modifier order matters here. The scaffold padding comes first so the scroll area stays
        // clear of the top bar. verticalScroll comes next. The 16 dp padding comes last, so it
        // scrolls along with the content.
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Shows either the chosen customer's summary or the manual entry fields, depending on
            // customerId.
            CustomerSection(viewModel, state, customerPicker)
            HorizontalDivider()
            // The date pick goes straight into the view model state. Because update applies the
            // copy atomically on the state flow, a concurrent change to another field is not lost.
            DateField("Invoice date", state.invoiceDate) { date -> viewModel.mutableState.update { it.copy(invoiceDate = date) } }
            // The due date is stored on its own; nothing here compares it with the invoice date.
            DateField("Due date", state.dueDate) { date -> viewModel.mutableState.update { it.copy(dueDate = date) } }
            HorizontalDivider()
            Text("Items", style = MaterialTheme.typography.titleMedium)
            // canRemove is true only with at least two items, so the remove button is hidden on a
            // single remaining row and the list cannot be emptied from here.
            state.items.forEach { item -> ItemRow(viewModel, item, canRemove = state.items.size > 1) }
            // A list-level error, drawn under the rows only while itemsError is non-null.
            state.itemsError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The add-item click is an InvoiceEditorAction object built with mode 0 and the
                // view model.
                TextButton(onClick = InvoiceEditorAction(0, viewModel)) { Text(stringResource(R.string.add_item)) }
                // Only raises the product flag; the sheet itself is composed below, after the
                // Scaffold.
                TextButton(onClick = { productPicker.value = true }) { Text("From catalog") }
            }
            HorizontalDivider()
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.charge_vat))
                // Toggling only flips vatEnabled. Totals shows the VAT line whenever this switch
                // is on.
                Switch(checked = state.vatEnabled, onCheckedChange = { on -> viewModel.mutableState.update { it.copy(vatEnabled = on) } })
            }
            Text(stringResource(R.string.discount), style = MaterialTheme.typography.titleMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip is selected when state.discountType matches its type. The clicks are
                // DiscountTypeAction objects with modes 0 and 1.
                FilterChip(state.discountType == DiscountType.PERCENT, onClick = DiscountTypeAction(0, viewModel), label = { Text(stringResource(R.string.discount_percent)) })
                FilterChip(state.discountType == DiscountType.FIXED, onClick = DiscountTypeAction(1, viewModel), label = { Text(stringResource(R.string.discount_fixed)) })
            }
            // The discount stays raw text in discountValueText and is not parsed here. The label
            // follows the selected type and adds the currency symbol from Formats for a fixed
            // amount.
            OutlinedTextField(
                value = state.discountValueText,
                onValueChange = { text -> viewModel.mutableState.update { it.copy(discountValueText = text) } },
                label = { Text(if (state.discountType == DiscountType.PERCENT) "Discount %" else "Discount amount (${Formats.currencySymbol.value})") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.fillMaxWidth(),
            )
            // Shows the figures already held in state.totals; see Totals.
            Totals(state)
            HorizontalDivider()
            OutlinedTextField(
                value = state.notes,
                onValueChange = { text -> viewModel.mutableState.update { it.copy(notes = text) } },
                label = { Text(stringResource(R.string.notes)) },
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = state.paymentTerms,
                onValueChange = { text -> viewModel.mutableState.update { it.copy(paymentTerms = text) } },
                label = { Text(stringResource(R.string.terms)) },
                modifier = Modifier.fillMaxWidth(),
            )
            // Disabled while isSaving, so a second tap cannot start another save. During the save
            // the label is replaced by a small spinner in the onPrimary colour.
            Button(onClick = { viewModel.save() }, enabled = !state.isSaving, modifier = Modifier.fillMaxWidth()) {
                if (state.isSaving) {
                    CircularProgressIndicator(Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                } else {
                    Text("Save invoice")
                }
            }
        }
    }

    // The customer list is collected only while the sheet is shown. Because collectAsState sits
    // inside this branch, it subscribes when the sheet opens and stops when it closes. It starts
    // from an empty list until the flow first emits.
    if (customerPicker.value) {
        val customers = customerRepository.observeCustomers().collectAsState(initial = emptyList()).value
        // Rows show name and phone, but the search matches the name only. A pick goes to
        // SelectionResultAction mode 0 together with the customer sheet flag.
        PickerSheet(customers, { it.name }, { it.phone }, { customerPicker.value = false }, SelectionResultAction(0, viewModel, customerPicker))
    }
    if (productPicker.value) {
        // Products come from the product DAO's observeAll, reached through the repository passed
        // in as productRepository, and are collected only while this sheet is open.
        val products = productRepository.productDao.observeAll().collectAsState(initial = emptyList()).value
        // Rows show the formatted unit price. A pick goes to SelectionResultAction mode 1 with the
        // product sheet flag.
        PickerSheet(products, { it.name }, { Formats.formatCurrency(it.unitPrice) }, { productPicker.value = false }, SelectionResultAction(1, viewModel, productPicker))
    }
}

/**
 * With a chosen customer (customerId not null), shows a read-only summary and returns early.
 * Otherwise it shows the choose button plus free-text fields whose edits go straight into the
 * state.
 */
@Composable
private fun CustomerSection(viewModel: InvoiceViewModel, state: CreateInvoiceUiState, picker: MutableState<Boolean>) {
    Text(stringResource(R.string.customer_section), style = MaterialTheme.typography.titleMedium)
    if (state.customerId != null) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(state.customerName)
                // Joins only the non-blank contact values with a middle dot. Phone "a" and email
                // "b" give "a · b"; a blank email leaves just "a" with no separator.
                Text(listOf(state.customerPhone, state.customerEmail).filter { it.isNotBlank() }.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
            }
            // Change is wired to DiscountTypeAction mode 2 on the view model.
            TextButton(onClick = DiscountTypeAction(2, viewModel)) { Text("Change") }
        }
        // The early return keeps the manual fields hidden while a customer is selected.
        return
    }
    OutlinedButton(onClick = { picker.value = true }) { Text(stringResource(R.string.choose_customer)) }
    // Typing clears that field's error in the same copy, so the validation message disappears on
    // the first edit instead of waiting for the next save.
    CustomerField(state.customerName, stringResource(R.string.customer_name), state.customerNameError) { text ->
        viewModel.mutableState.update { it.copy(customerName = text, customerNameError = null) }
    }
    CustomerField(state.customerPhone, stringResource(R.string.customer_phone), state.customerPhoneError, KeyboardType.Phone) { text ->
        viewModel.mutableState.update { it.copy(customerPhone = text, customerPhoneError = null) }
    }
    CustomerField(state.customerEmail, stringResource(R.string.customer_email), state.customerEmailError, KeyboardType.Email) { text ->
        viewModel.mutableState.update { it.copy(customerEmail = text, customerEmailError = null) }
    }
    // The address has no error slot; passing null means it is never shown as invalid.
    CustomerField(state.customerAddress, stringResource(R.string.customer_address), null) { text ->
        viewModel.mutableState.update { it.copy(customerAddress = text) }
    }
}

/**
 * With no error, supportingText is null and nothing is drawn under the field. With an error, the
 * field is marked invalid and the message appears beneath it.
 */
@Composable
private fun CustomerField(value: String, label: String, error: String?, type: KeyboardType = KeyboardType.Text, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(label) },
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
        keyboardOptions = KeyboardOptions(keyboardType = type),
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * The three TextFieldChangeAction objects, modes 0, 1 and 2 bound to this item, fill the
 * description, quantity and price callbacks in that order. Removal goes by item.key.
 */
@Composable
private fun ItemRow(viewModel: InvoiceViewModel, item: InvoiceItemDraft, canRemove: Boolean) = InvoiceLineItemRow(
    item, canRemove, TextFieldChangeAction(0, viewModel, item), TextFieldChangeAction(1, viewModel, item),
    TextFieldChangeAction(2, viewModel, item), { viewModel.removeItem(item.key) },
)

/**
 * Shows the date as a tappable DetailRow and opens a DatePickerDialog on tap. Each call site has
 * its own open flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateField(label: String, millis: Long, onPick: (Long) -> Unit) {
    val open = remember { mutableStateOf(false) }
    DetailRow(label, Formats.formatDate(millis)) { open.value = true }
    if (open.value) {
        // Created only while the dialog is open, so each opening starts from the current millis
        // rather than from an earlier, unconfirmed choice.
        val pickerState = rememberDatePickerState(initialSelectedDateMillis = millis)
        // OK passes the selected millis to onPick only when a date is selected; a null selection
        // just closes the dialog. Cancel and an outside dismiss close it without writing anything.
        DatePickerDialog(
            onDismissRequest = { open.value = false },
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let(onPick)
                    open.value = false
                }) { Text("OK") }
            },
            dismissButton = { TextButton(onClick = { open.value = false }) { Text("Cancel") } },
        ) { DatePicker(pickerState) }
    }
}

@Composable
private fun Totals(state: CreateInvoiceUiState) {
    // The figures are used exactly as state.totals holds them; this composable does no arithmetic.
    val totals = state.totals
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        TotalLine(stringResource(R.string.subtotal), Formats.formatCurrency(totals.subtotal))
        // Only a positive discountAmount draws the line, shown with a leading minus; zero hides
        // it.
        if (totals.discountAmount > 0) TotalLine(stringResource(R.string.discount), "-" + Formats.formatCurrency(totals.discountAmount))
        // Depends on the switch, not the amount, so enabled VAT of zero still draws a line.
        if (state.vatEnabled) TotalLine(stringResource(R.string.vat), Formats.formatCurrency(totals.vatAmount))
        TotalLine(stringResource(R.string.total), Formats.formatCurrency(totals.total))
    }
}

@Composable
private fun TotalLine(label: String, value: String) {
    // Label on the left and value on the right, pushed apart across the full width.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        Text(value)
    }
}

/** A bottom sheet listing customers or products with a search by name; a pick goes to [onPick]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun <T : Any> PickerSheet(items: List<T>, name: (T) -> String, detail: (T) -> String, onDismiss: () -> Unit, onPick: (Any?) -> Unit) {
    // The query starts empty each time the sheet opens, because the sheet leaves composition when
    // its flag drops.
    val query = remember { mutableStateOf("") }
    // Swiping down or tapping outside calls onDismiss. A pick does not close the sheet here; that
    // is left to onPick.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            OutlinedTextField(value = query.value, onValueChange = { query.value = it }, singleLine = true, modifier = Modifier.fillMaxWidth())
            LazyColumn {
                // A blank query shows every item. Otherwise the name must contain the query,
                // ignoring case, so "dg" keeps "Widget". The filter runs again on each
                // recomposition.
                items(items.filter { query.value.isBlank() || name(it).contains(query.value, ignoreCase = true) }) { entry ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onPick(entry) }.padding(vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(name(entry))
                        Text(detail(entry), style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
