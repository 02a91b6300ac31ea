/*
 * Builds a share message from the business name, customer, quote number and total, and passes it
 * to ShareHelper's WhatsApp share with a URI for the generated PDF.
 */
package app.quote.preview

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import app.documents.ShareHelper
import app.ui.compose2.AppComposables

/**
 * Generates the quotation PDF and sends it to WhatsApp with a prefilled message; shows a notice
 * when WhatsApp doesn't take it.
 */
internal suspend fun sendViaWhatsApp(
    context: Context,
    viewModel: QuoteDetailViewModel,
    ui: State<QuotePreviewUiState>,
) {
    // The PDF is built before the quote checks, so a missing quote still generates it and then
    // ends silently.
    val file = viewModel.generatePdf() ?: return
    val data = ui.value.data ?: return
    val quote = data.quote
    // A missing business profile yields an empty name instead of stopping the share.
    val businessName = ui.value.businessProfile?.businessName.orEmpty()
    // The file goes out as a URI from getUriForSharedFile rather than as a path.
    val uri = AppComposables.getUriForSharedFile(context, file)
    val msg = ShareHelper.buildMessage(businessName, quote.customerName, "quotation", "Quote", quote.quoteNumber, quote.total)
    // A false result only shows this toast here; any opening of other share options has to come
    // from shareToWhatsApp itself.
    if (!ShareHelper.shareToWhatsApp(context, uri, msg))
        Toast.makeText(
            context,
            "WhatsApp isn't installed — opening share options.",
            Toast.LENGTH_SHORT,
        ).show()
}
