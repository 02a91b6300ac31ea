/*
 * Builds the quote PDF through the view model, turns the file into a shareable URI and opens a
 * share chooser with a message naming the business, customer, quote number and total. It stops
 * without sharing if no PDF is produced or no quote is in the screen state.
 */
package app.quote.preview

import android.content.Context
import androidx.compose.runtime.State
import app.ui.compose2.AppComposables
import app.documents.ShareHelper

class SharePdfJob(
    private val viewModel: QuoteDetailViewModel,
    private val context: Context,
    private val state: State<QuotePreviewUiState>,
) {
    suspend operator fun invoke() {
        val file = viewModel.generatePdf() ?: return

        // The state is read again once the PDF exists, so the latest quote is shared
        val quote = state.value.data?.quote ?: return
        // A missing profile leaves the business name empty.
        val business = state.value.businessProfile?.businessName ?: ""
        val uri = AppComposables.getUriForSharedFile(context, file)
        ShareHelper.shareWithChooser(
            context = context,
            uri = uri,
            text =
                ShareHelper.buildMessage(
                    businessName = business,
                    customerName = quote.customerName,
                    documentType = "quotation",
                    numberLabel = "Quote",
                    number = quote.quoteNumber,
                    total = quote.total,
                ),
        )
    }
}
