/*
 * Renders a loaded quote and ties each button to a view-model job or a PDF helper. uiState,
 * duplicateId and invoiceId are collected as Compose state, and the two id flows drive navigation
 * through keyed effects. Dialog flags and a pending-download flag live in remembered state.
 * Status, duplicate, mark-sent and convert jobs run in the view model's scope. Print, download,
 * share and WhatsApp run in the screen's own coroutine scope, which is cancelled when the screen
 * leaves composition.
 */
package app.quote.preview

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.documents.Formats
import com.lorrivex.quickquote.R
import app.invoice.AppRouteLambda
import app.invoice.DownloadPdfReference
import app.model.QuoteStatus
import app.settings.AppPreferences
import kotlinx.coroutines.launch

/**
 * The quote preview: business profile, customer, items and totals, with the status chips, "mark as
 * sent", duplicate, convert to invoice, and the PDF actions (print, save to Downloads, share,
 * WhatsApp). [onDuplicated] and [onConverted] receive the new quote's and invoice's ids.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuotePreviewScreen(
    vm: QuoteDetailViewModel,
    preferences: AppPreferences,
    onBack: () -> Any?,
    onEdit: (Long?) -> Any?,
    onDuplicated: (Long) -> Any?,
    onConverted: (Long) -> Any?,
    onLogin: () -> Any?,
    onSubscription: () -> Any?,
    onSecondLogin: () -> Any?,
    onSecondSubscription: () -> Any?,
) {
    // Kept as a State object instead of a delegated value. pdfButtonAction and the PDF helpers
    // read ui.value when their coroutine runs, so they see the latest quote rather than the one
    // from the click.
    val ui = vm.uiState.collectAsState()
    val duplicateId by vm.duplicateId.collectAsState()
    val invoiceId by vm.invoiceId.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Plain remember keeps these flags across recompositions but not across configuration changes,
    // so an open dialog closes after rotation.
    val showMarkSent = remember { mutableStateOf(false) }
    val showConvert = remember { mutableStateOf(false) }
    // The same MutableState goes to DownloadPdfReference and, through AppRouteLambda, to the
    // permission callback, so both share one pending-download flag.
    val pendingDownload = remember { mutableStateOf(false) }
    // Below API 29 the save waits for the storage permission; the answer runs the export.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        AppRouteLambda(scope, context, pendingDownload, vm, 4).invoke(granted)
    }

    // Keyed on the id, the block re-runs whenever duplicateId changes and calls onDuplicated only
    // for a non-null value. A null start does nothing, and the same id seen twice in a row fires
    // once.
    LaunchedEffect(duplicateId) { duplicateId?.let { onDuplicated(it) } }
    // Same rule for conversion: each new non-null invoice id calls onConverted once.
    LaunchedEffect(invoiceId) { invoiceId?.let { onConverted(it) } }

    // The top bar reads ui.value on its own, so the quote number and Edit button appear as soon as
    // data exists, whatever the body's loading branch shows.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(ui.value.data?.quote?.quoteNumber.orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
                actions = {
                    ui.value.data?.quote?.let { quote -> TextButton(onClick = QuoteIdAction({ onEdit(it) }, quote)) { Text("Edit") } }
                },
            )
        },
    ) { padding ->
        val state = ui.value
        val data = state.data
        // Loading wins over data: while isLoading is true the spinner shows even if data exists. A
        // finished load with null data leaves an empty box with no error text.
        if (state.isLoading || data == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                if (state.isLoading) CircularProgressIndicator()
            }
            // Returns only from the Scaffold content lambda; the dialog blocks after Scaffold are
            // still composed.
            return@Scaffold
        }
        val quote = data.quote
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            state.businessProfile?.let { profile ->
                Text(profile.businessName, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                // Blank fields are dropped and the phone, email, address order is kept, so no
                // empty lines appear.
                listOf(profile.phone, profile.email, profile.address).filter { it.isNotBlank() }.forEach {
                    Text(it, style = MaterialTheme.typography.bodySmall)
                }
                // Both a null and a blank VAT number hide the line.
                profile.vatNumber?.takeIf { it.isNotBlank() }?.let { Text("VAT no. $it", style = MaterialTheme.typography.bodySmall) }
            }
            HorizontalDivider()
            Text("Quotation ${quote.quoteNumber}", style = MaterialTheme.typography.titleMedium)
            Text("Date: ${Formats.formatDate(quote.quoteDate)}   Valid until: ${Formats.formatDate(quote.validUntil)}")
            Text(quote.customerName, fontWeight = FontWeight.SemiBold)
            listOfNotNull(quote.customerPhone, quote.customerEmail, quote.customerAddress).filter { it.isNotBlank() }.forEach { Text(it) }
            HorizontalDivider()
            // A plain forEach in a scrolling Column composes every line at once; long quotes are
            // not laid out lazily.
            data.items.forEach { item ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Column(Modifier.weight(1f)) {
                        Text(item.description)
                        Text(
                            "${item.quantity} × ${Formats.formatCurrency(item.unitPrice)}",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // The line total is shown as stored on the item, not recomputed from quantity
                    // times price.
                    Text(Formats.formatCurrency(item.lineTotal))
                }
            }
            HorizontalDivider()
            // All totals come from the stored quote fields; nothing on this screen adds up the
            // items.
            TotalRow(stringResource(R.string.subtotal), Formats.formatCurrency(quote.subtotal))
            // Shown only when the discount is above 0, with a minus sign in front.
            if (quote.discountAmount > 0) TotalRow(stringResource(R.string.discount), "-" + Formats.formatCurrency(quote.discountAmount))
            // Follows vatEnabled, not the amount, so enabled VAT of 0 still gets a row.
            if (quote.vatEnabled) TotalRow(stringResource(R.string.vat), Formats.formatCurrency(quote.vatAmount))
            TotalRow(stringResource(R.string.total), Formats.formatCurrency(quote.total), bold = true)
            quote.notes?.takeIf { it.isNotBlank() }?.let { Text(it) }
            quote.paymentTerms?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            HorizontalDivider()
            // Status chips: the quote's status is set straight away.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip is selected by comparing with the loaded quote's status, so the
                // highlight moves only after the view model publishes a new state.
                listOf(
                    QuoteStatus.DRAFT to stringResource(R.string.filter_draft),
                    QuoteStatus.SENT to stringResource(R.string.filter_sent),
                    QuoteStatus.ACCEPTED to stringResource(R.string.filter_accepted),
                    QuoteStatus.REJECTED to stringResource(R.string.filter_rejected),
                ).forEach { (status, label) ->
                    FilterChip(selected = quote.status == status, onClick = QuoteStatusAction(vm, status), label = { Text(label) })
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only opens the dialog; MarkSentJob runs from its confirm button.
                OutlinedButton(onClick = { showMarkSent.value = true }) { Text("Mark as sent") }
                // Duplicates without confirmation in the view model's scope. The new id comes back
                // through duplicateId, and the effect above navigates.
                OutlinedButton(onClick = { vm.viewModelScope.launch { DuplicateQuoteJob(vm)() } }) { Text("Duplicate") }
            }
            Button(onClick = { showConvert.value = true }, modifier = Modifier.fillMaxWidth()) { Text("Convert to invoice") }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = pdfButtonAction(scope, vm, context, ui, shareToWhatsApp = false, share = false)) { Text("Print") }
                // Download needs the permission launcher, so it goes through DownloadPdfReference
                // rather than pdfButtonAction.
                OutlinedButton(onClick = { DownloadPdfReference(permissionLauncher, scope, pendingDownload, vm, context).invoke() }) { Text("Download") }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = pdfButtonAction(scope, vm, context, ui, shareToWhatsApp = false, share = true)) { Text("Share") }
                Button(onClick = pdfButtonAction(scope, vm, context, ui, shareToWhatsApp = true, share = false)) { Text("WhatsApp") }
            }
            Spacer(Modifier.height(24.dp))
        }
    }

    // The dialogs sit outside Scaffold's content, so they can show whether or not the quote has
    // loaded.
    if (showMarkSent.value) {
        // Confirm hides the dialog before launching MarkSentJob in viewModelScope, so the job
        // keeps running if the screen is left.
        AlertDialog(
            onDismissRequest = { showMarkSent.value = false },
            title = { Text("Mark as sent?") },
            confirmButton = {
                TextButton(
                    onClick = {
                        showMarkSent.value = false
                        vm.viewModelScope.launch { MarkSentJob(vm)() }
                    },
                    content = QuoteDialogContent.buttonContent,
                )
            },
            dismissButton = { TextButton(onClick = { showMarkSent.value = false }, content = TextButtonContent(false)) },
        )
    }
    if (showConvert.value) {
        // Mirrors the mark-as-sent dialog: hide first, then run SaveAsInvoiceJob. The new invoice
        // id reaches onConverted through invoiceId.
        AlertDialog(
            onDismissRequest = { showConvert.value = false },
            title = { Text("Convert to invoice?") },
            text = { Text("A new unpaid invoice is made from this quote.") },
            confirmButton = {
                TextButton(onClick = {
                    showConvert.value = false
                    vm.viewModelScope.launch { SaveAsInvoiceJob(vm)() }
                }) { ButtonContent(false)() }
            },
            dismissButton = { TextButton(onClick = { showConvert.value = false }, content = TextButtonContent(false)) },
        )
    }
}

/**
 * Label and amount sit at the two ends of a full-width row; a null weight keeps the text style's
 * own weight.
 */
@Composable
private fun TotalRow(label: String, amount: String, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, fontWeight = if (bold) FontWeight.Bold else null)
        Text(amount, fontWeight = if (bold) FontWeight.Bold else null)
    }
}

