/*
 * Shows one stored invoice as a scrollable preview with its actions, and connects the invoice
 * preview route to that screen. The preview reads its UI state and a deleted flag from
 * InvoicePreviewViewModel. The payment status, PDF and delete actions are built as small helper
 * objects and bound to buttons. They are made from the view model, the screen's coroutine scope,
 * the context and local state. The amounts shown come from the stored invoice, not from a new
 * calculation. A confirmed deletion closes the dialog, and the screen navigates back once the view
 * model reports it.
 */
package app.ui.invoices

import android.Manifest
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import app.createinvoice.InvoiceViewModel
import app.documents.Formats
import app.invoice.DownloadPdfReference
import app.invoice.InvoiceIdCallback
import app.invoice.InvoicePreviewViewModel
import app.invoice.DeleteInvoiceAction
import app.invoice.PreviewActionReference
import app.invoice.SaveInvoicePdfCopyAction
import app.invoice.PaymentStatusAction
import app.model.DiscountType
import app.model.InvoiceStatus
import app.settings.AppPreferences
import app.ui.account.PaymentStatusBadge
import com.lorrivex.quickquote.R
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import invoices.isOverdue
import kotlinx.coroutines.launch

object InvoiceScreens {
    /**
     * The `invoice_preview/{invoiceId}` route's entry, in the shape the route calls it.
     * [onSignIn] and [onSeePlans] are the route's actions for a locked preview; nothing locks the
     * invoice preview, so they are not used here.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun invoiceDetailScreen(
        viewModel: InvoicePreviewViewModel,
        preferences: AppPreferences,
        onBack: () -> Any?,
        onEdit: (Any?) -> Any?,
        onSignIn: () -> Any?,
        onSeePlans: () -> Any?,
        composer: S.p_2,
        changed: Int,
    ) {
        // The preview runs in the caller's composition. The lambda is called with the Composer
        // held in composer.composer and 1 as its changed flags, and the route's own changed value
        // is not passed on.
        val content: @Composable () -> Unit = { InvoicePreviewScreen(viewModel, onBack, onEdit) }
        @Suppress("UNCHECKED_CAST")
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 1)
    }
}

/**
 * The invoice as the customer gets it: business, customer, items and totals, with its payment
 * status. It offers mark paid / unpaid, edit, delete, and the PDF actions (print, save to
 * Downloads, share, WhatsApp).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun InvoicePreviewScreen(viewModel: InvoicePreviewViewModel, onBack: () -> Any?, onEdit: (Any?) -> Any?) {
    // Kept as a State rather than a delegate, because the same object is later handed to the
    // preview action helpers.
    val uiState = viewModel.uiState.collectAsState()
    val deleted by viewModel.deleted.collectAsState()
    val context = LocalContext.current
    // Coroutines from this scope are cancelled when the screen leaves composition. The save after
    // a permission grant and the preview actions run in it.
    val scope = rememberCoroutineScope()
    val confirmDelete = remember { mutableStateOf(false) }
    // Below API 29 a download first asks for storage; the flag says a download waits for it.
    val pendingDownload = remember { mutableStateOf(false) }
    // A grant with a download pending starts the save, a refusal shows a toast, and a grant with
    // nothing pending does nothing.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted && pendingDownload.value) {
            // The flag is cleared before the save starts, so a later grant does not start a second
            // save.
            pendingDownload.value = false
            scope.launch(block = SaveInvoicePdfCopyAction(viewModel, context))
        } else if (!granted) {
            Toast.makeText(context, "Storage permission is needed to download.", Toast.LENGTH_SHORT).show()
        }
    }
    // A deleted invoice leaves the preview.
    LaunchedEffect(deleted) { if (deleted) onBack() }

    val state = uiState.value
    // data may be null while loading or when nothing was found. invoice is then null, and the top
    // bar shows an empty title and no edit or delete icons.
    val invoice = state.data?.invoice
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(invoice?.invoiceNumber ?: "") },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
                actions = {
                    if (invoice != null) {
                        // onEdit receives the id that InvoiceIdCallback hands to its lambda; the
                        // callback is built from the loaded invoice.
                        IconButton(onClick = InvoiceIdCallback({ id -> onEdit(id) }, invoice, 0)) {
                            Icon(Icons.Filled.Edit, contentDescription = "Edit")
                        }
                        // Delete only opens the confirmation dialog below; nothing is removed
                        // until it is confirmed.
                        IconButton(onClick = { confirmDelete.value = true }) {
                            Icon(Icons.Filled.Delete, contentDescription = "Delete")
                        }
                    }
                },
            )
        },
    ) { padding ->
        if (state.isLoading || invoice == null) {
            // While loading, a spinner shows; a finished load without an invoice shows a message.
            // In both cases return@Scaffold then skips the preview body.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                if (state.isLoading) CircularProgressIndicator() else Text("Invoice not found")
            }
            return@Scaffold
        }
        // The Scaffold padding is applied before verticalScroll, so the content stays clear of the
        // top bar. The 16dp padding after it scrolls with the content.
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The business header appears only when a profile is stored.
            state.businessProfile?.let { BusinessHeader(it) }
            HorizontalDivider()
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(invoice.invoiceNumber, style = MaterialTheme.typography.titleLarge)
                PaymentStatusBadge(invoice.status, isOverdue(invoice))
            }
            LabelledValue("Invoice date", Formats.formatDate(invoice.invoiceDate))
            LabelledValue("Due date", Formats.formatDate(invoice.dueDate))
            // The paid date row appears only when paidAt is set.
            invoice.paidAt?.let { LabelledValue("Paid on", Formats.formatDate(it)) }
            HorizontalDivider()
            Text("Bill to", style = MaterialTheme.typography.titleMedium)
            Text(invoice.customerName, fontWeight = FontWeight.Medium)
            // Null and blank contact fields are dropped, so missing details leave no empty lines.
            listOfNotNull(invoice.customerPhone, invoice.customerEmail, invoice.customerAddress)
                .filter { it.isNotBlank() }
                .forEach { Text(it, style = MaterialTheme.typography.bodyMedium) }
            HorizontalDivider()
            // Items are sorted by sortOrder, so they keep their set order whatever order the list
            // arrives in.
            state.data.items.sortedBy { it.sortOrder }.forEach { ItemLine(it) }
            HorizontalDivider()
            // The totals come from the amounts stored on the invoice.
            Totals(invoice)
            invoice.notes?.takeIf { it.isNotBlank() }?.let { LabelledBlock("Notes", it) }
            invoice.paymentTerms?.takeIf { it.isNotBlank() }?.let { LabelledBlock("Payment terms", it) }
            Spacer(Modifier.height(4.dp))
            val liveState = uiState as MutableState<Any?>
            // One helper class serves three actions, told apart by its last argument: 0 for
            // WhatsApp, 1 for share and 2 for print.
            val whatsApp = PreviewActionReference(scope, viewModel, context, liveState, 0)
            val share = PreviewActionReference(scope, viewModel, context, liveState, 1)
            val print = PreviewActionReference(scope, viewModel, context, liveState, 2)
            // Download gets the permission launcher and the pendingDownload flag, which the
            // permission callback above reads.
            val download = DownloadPdfReference(permissionLauncher, scope, pendingDownload, viewModel, context)
            // A PAID invoice offers only "Mark as unpaid" (PaymentStatusAction with 1). Any other
            // status offers "Mark as paid" (with 0).
            if (invoice.status == InvoiceStatus.PAID) {
                OutlinedButton(onClick = PaymentStatusAction(viewModel, 1), modifier = Modifier.fillMaxWidth()) { Text("Mark as unpaid") }
            } else {
                Button(onClick = PaymentStatusAction(viewModel, 0), modifier = Modifier.fillMaxWidth()) { Text("Mark as paid") }
            }
            // weight(1f) on both buttons splits each row into equal halves.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { print() }, modifier = Modifier.weight(1f)) { Text("Print") }
                OutlinedButton(
                    onClick = { download() },
                    modifier = Modifier.weight(1f),
                ) { Text("Download") }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { share() }, modifier = Modifier.weight(1f)) { Text("Share") }
                Button(onClick = { whatsApp() }, modifier = Modifier.weight(1f)) { Text("WhatsApp") }
            }
        }
    }

    // Shown while confirmDelete is true; tapping outside, pressing back or choosing Cancel only
    // resets the flag. Delete resets the flag first and then launches the deletion in
    // viewModelScope, which outlives this screen. That matters because a finished delete makes the
    // screen navigate away and cancels the scope from rememberCoroutineScope.
    if (confirmDelete.value) {
        AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            title = { Text("Delete invoice?") },
            text = { Text("This invoice will be removed.") },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete.value = false
                    viewModel.viewModelScope.launch(block = DeleteInvoiceAction(viewModel))
                }) { Text("Delete", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = { TextButton(onClick = { confirmDelete.value = false }) { Text("Cancel") } },
        )
    }
}

/**
 * Shows the business name with its non-blank contact lines and, when present and not blank, the
 * VAT number.
 */
@Composable
private fun BusinessHeader(profile: BusinessProfile) {
    Column {
        Text(profile.businessName, style = MaterialTheme.typography.titleLarge)
        listOf(profile.phone, profile.email, profile.address)
            .filter { it.isNotBlank() }
            .forEach { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        profile.vatNumber?.takeIf { it.isNotBlank() }?.let {
            Text("VAT no. $it", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * One item: the description and quantity × unit price on the left, and the stored line total on
 * the right. weight(1f) lets the left column take the remaining width.
 */
@Composable
private fun ItemLine(item: InvoiceItem) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Column(Modifier.weight(1f)) {
            Text(item.description)
            Text(
                "${InvoiceViewModel.formatNumber(item.quantity)} × ${Formats.formatCurrency(item.unitPrice)}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Text(Formats.formatCurrency(item.lineTotal))
    }
}

/**
 * The discount row appears only for a positive discountAmount and is shown with a minus sign; for
 * PERCENT discounts the percentage is added to its label. The VAT row appears whenever VAT is
 * enabled, even at a zero amount.
 */
@Composable
private fun Totals(invoice: Invoice) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        LabelledValue(stringResource(R.string.subtotal), Formats.formatCurrency(invoice.subtotal))
        if (invoice.discountAmount > 0) {
            val label = stringResource(R.string.discount) + if (invoice.discountType == DiscountType.PERCENT) " (${InvoiceViewModel.formatNumber(invoice.discountValue)}%)" else ""
            LabelledValue(label, "-" + Formats.formatCurrency(invoice.discountAmount))
        }
        if (invoice.vatEnabled) {
            LabelledValue(stringResource(R.string.vat) + " (${InvoiceViewModel.formatNumber(invoice.vatRate)}%)", Formats.formatCurrency(invoice.vatAmount))
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(stringResource(R.string.total), style = MaterialTheme.typography.titleMedium)
            Text(Formats.formatCurrency(invoice.total), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * A label in the muted colour on the left and its value on the right.
 */
@Composable
private fun LabelledValue(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value)
    }
}

/**
 * A heading above a block of text, used for notes and payment terms.
 */
@Composable
private fun LabelledBlock(label: String, text: String) {
    Column {
        Text(label, style = MaterialTheme.typography.titleSmall)
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}
