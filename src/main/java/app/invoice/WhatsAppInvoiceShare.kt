/*
 * Shares the invoice PDF to WhatsApp: the PDF comes from the view model, the content URI from the
 * package-named FileProvider authority, and the message from the current preview state, as in
 * InvoiceShare.
 */
package app.invoice

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.documents.ShareHelper
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope

class WhatsAppInvoiceShare(
    val viewModel: InvoiceDetailViewModel,
    val context: Context,
    val invoiceState: MutableState<InvoicePreviewUiState>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing PDF or missing invoice data returns with no share and no toast.
        val file = viewModel.generatePdf() ?: return
        val invoice = invoiceState.value.data?.invoice ?: return
        val businessName = invoiceState.value.businessProfile?.businessName.orEmpty()
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val text = ShareHelper.buildMessage(
            businessName = businessName,
            customerName = invoice.customerName,
            documentType = "invoice",
            numberLabel = "Invoice",
            number = invoice.invoiceNumber,
            total = invoice.total,
        )
        // When shareToWhatsApp returns false, this code only shows the toast and starts no other
        // share itself.
        if (!ShareHelper.shareToWhatsApp(context, uri, text)) {
            Toast.makeText(context, "WhatsApp isn't installed \u2014 opening share options.", Toast.LENGTH_SHORT).show()
        }
    }
}
