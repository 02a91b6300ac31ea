/*
 * Generates the quote PDF and hands it to Android's print service, naming the print job after the
 * quote number and using default print attributes.
 */
package app.quote.preview

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import androidx.compose.runtime.State
import app.documents.PdfDocumentAdapter

internal suspend fun printPdf(context: Context, viewModel: QuoteDetailViewModel, ui: State<QuotePreviewUiState>) {
    val result = viewModel.generatePdf() ?: return
    // Both checks return silently with no message; the PDF is already generated when the quote
    // number turns out missing.
    val number = ui.value.data?.quote?.quoteNumber ?: return
    // "print" is the print service's name; a null result fails the non-null cast and throws.
    val service = context.getSystemService("print") as PrintManager
    val adapter = PdfDocumentAdapter(result)
    // An empty builder leaves media size, colour and margins to the print dialog.
    val attrs = PrintAttributes.Builder().build()
    service.print(number, adapter, attrs)
}
