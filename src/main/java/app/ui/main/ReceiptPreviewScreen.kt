package app.ui.main

import android.widget.Toast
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Share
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
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.billing.sales.ReceiptPreviewShareAction
import app.billing.sales.ReceiptPreviewViewModel
import app.billing.sales.SaveReceiptPdfCopyAction
import app.documents.Formats
import app.invoice.DownloadPdfReference
import app.ui.account.paymentLabel
import app.ui.account.quantityLabel
import kotlinx.coroutines.launch

/**
 * A sale's receipt: the business, the sale with its items and totals, and the actions on its PDF
 * (print, save to Downloads, share, WhatsApp).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReceiptPreviewScreen(
    viewModel: ReceiptPreviewViewModel,
    onBack: () -> Any?,
    onNewSale: () -> Any?,
) {
    val state = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Below Android 10 the save waits for the storage permission; the flag marks a save asked for.
    val pendingDownload = remember { mutableStateOf(false) }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            if (pendingDownload.value) {
                pendingDownload.value = false
                scope.launch { SaveReceiptPdfCopyAction(viewModel, context).invoke() }
            }
        } else {
            Toast.makeText(context, "Storage permission is needed to download.", Toast.LENGTH_SHORT).show()
        }
    }
    val download = DownloadPdfReference(permission, scope, pendingDownload, viewModel, context)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Receipt") },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
                actions = {
                    IconButton(onClick = ReceiptPreviewShareAction(2, scope, viewModel, context, state)) {
                        Icon(Icons.Filled.Print, contentDescription = "Print")
                    }
                    IconButton(onClick = { download() }) { Icon(Icons.Filled.Download, contentDescription = "Download") }
                    IconButton(onClick = ReceiptPreviewShareAction(1, scope, viewModel, context, state)) {
                        Icon(Icons.Filled.Share, contentDescription = "Share")
                    }
                },
            )
        },
    ) { padding ->
        val data = state.value.data
        if (data == null) {
            Column(Modifier.padding(padding).fillMaxSize().padding(24.dp)) {
                if (state.value.isLoading) CircularProgressIndicator() else Text("This sale could not be found.")
            }
            return@Scaffold
        }
        val sale = data.sale
        val profile = state.value.businessProfile
        Column(Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            if (profile != null) {
                Text(profile.businessName, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                if (profile.address.isNotBlank()) Text(profile.address, style = MaterialTheme.typography.bodySmall)
                if (profile.phone.isNotBlank()) Text(profile.phone, style = MaterialTheme.typography.bodySmall)
                profile.vatNumber?.takeIf { it.isNotBlank() }?.let { Text("VAT no. $it", style = MaterialTheme.typography.bodySmall) }
                Spacer(Modifier.height(12.dp))
            }
            Text("Receipt ${sale.saleNumber}", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Text(Formats.formatDate(sale.saleDate), color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(sale.customerName)
            Spacer(Modifier.height(12.dp))
            HorizontalDivider()
            data.items.forEach { item ->
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    Column(Modifier.weight(1f)) {
                        Text(item.description)
                        Text(
                            quantityLabel(item.quantity) + " × " + Formats.formatCurrency(item.unitPrice),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Text(Formats.formatCurrency(item.lineTotal))
                }
            }
            HorizontalDivider()
            AmountRow("Subtotal", Formats.formatCurrency(sale.subtotal))
            if (sale.discountAmount > 0) AmountRow("Discount", "-" + Formats.formatCurrency(sale.discountAmount))
            if (sale.vatEnabled) AmountRow("VAT", Formats.formatCurrency(sale.vatAmount))
            AmountRow("Total", Formats.formatCurrency(sale.total), bold = true)
            AmountRow("Paid by", paymentLabel(sale.paymentMethod))
            sale.amountTendered?.let { AmountRow("Tendered", Formats.formatCurrency(it)) }
            sale.changeGiven?.let { AmountRow("Change", Formats.formatCurrency(it)) }
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                OutlinedButton(onClick = ReceiptPreviewShareAction(0, scope, viewModel, context, state), modifier = Modifier.weight(1f)) {
                    Text("WhatsApp")
                }
                Button(onClick = { onNewSale() }, modifier = Modifier.weight(1f)) { Text("New sale") }
            }
        }
    }
}

@Composable
private fun AmountRow(label: String, value: String, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(label, modifier = Modifier.weight(1f), fontWeight = if (bold) FontWeight.Bold else null)
        Text(value, fontWeight = if (bold) FontWeight.Bold else null)
    }
}
