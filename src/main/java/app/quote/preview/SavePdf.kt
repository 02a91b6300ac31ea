/*
 * Generates the quote PDF and writes it to Downloads under the file's own name, then reports the
 * outcome in a short toast.
 */
package app.quote.preview

import android.content.Context
import android.widget.Toast
import app.ui.compose2.DownloadsFolder

internal suspend fun savePdf(context: Context, viewModel: QuoteDetailViewModel) {
    val result = viewModel.generatePdf()
    // A null PDF and a failed save both end in the same failure toast.
    val msg = if (result != null && DownloadsFolder.saveToDownloads(context, result, result.name))
        "Saved to Downloads" else "Couldn't save the PDF"
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
