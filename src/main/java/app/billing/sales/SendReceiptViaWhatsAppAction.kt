/*
 * Creates the receipt PDF, exposes it through the app's FileProvider, and hands it to WhatsApp
 * with a prepared message. A missing PDF or sale ends the call silently, while a missing business
 * profile only empties the business name.
 */
package app.billing.sales

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import app.documents.ShareHelper
import androidx.core.content.FileProvider

internal class SendReceiptViaWhatsAppAction(
    private val viewModel: ReceiptPreviewViewModel,
    private val context: Context,
    private val state: State<ReceiptPreviewUiState>
) {
    suspend operator fun invoke() {
        val file = viewModel.createPdf() ?: return
        val sale = state.value.data?.sale ?: return
        val name = state.value.businessProfile?.businessName.orEmpty()
        // The authority must match a provider declared as the package name plus ".fileprovider",
        // or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val message = ShareHelper.buildMessage(name, sale.customerName, "receipt", "Receipt", 
            sale.saleNumber, sale.total)
        // A false result from shareToWhatsApp is the only case that shows this toast.
        if (!ShareHelper.shareToWhatsApp(context, uri, message)) {
            Toast.makeText(context, "WhatsApp isn't installed — opening share options.", 
                Toast.LENGTH_SHORT).show()
        }
    }
}
