/*
 * Creates the receipt PDF, exposes it through the app's FileProvider, and opens the system share
 * chooser with a prepared message. A missing PDF or sale ends the call with nothing shared.
 */
package app.billing.sales

import android.content.Context
import androidx.compose.runtime.State
import app.documents.ShareHelper
import androidx.core.content.FileProvider

internal class ShareReceiptPdfAction(
    private val viewModel: ReceiptPreviewViewModel,
    private val context: Context,
    private val state: State<ReceiptPreviewUiState>
) {
    suspend operator fun invoke() {
        val file = viewModel.createPdf() ?: return
        val sale = state.value.data?.sale ?: return
        val businessName = state.value.businessProfile?.businessName.orEmpty()
        // The authority must match a provider declared as the package name plus ".fileprovider",
        // or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val docType = "receipt"
        val docTypeLabel = "Receipt"
        val message = ShareHelper.buildMessage(businessName, sale.customerName, docType, docTypeLabel, 
            sale.saleNumber, sale.total)
        // Unlike the WhatsApp path, this always goes to the chooser and shows no toast.
        ShareHelper.shareWithChooser(context, uri, message)
    }
}
