/*
 * Shares the invoice PDF through ShareHelper's chooser: it generates the file, wraps it in a
 * content URI from the package-named FileProvider authority and builds the message from the
 * current preview state.
 */
package app.invoice

import android.content.Context
import androidx.compose.runtime.MutableState
import app.documents.ShareHelper
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope

class InvoiceShare(
    val viewModel: InvoiceDetailViewModel,
    val context: Context,
    val invoiceState: MutableState<InvoicePreviewUiState>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed PDF generation or missing invoice data ends the share silently; a missing
        // business profile only gives an empty business name.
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
        ShareHelper.shareWithChooser(context, uri, text)
    }
}
