/*
 * Generates the quote PDF through the view model and saves it to Downloads with a toast for the
 * outcome; saveToDownloads is only called when a PDF exists, because && stops on null.
 */
package app.quote.preview

import android.content.Context
import android.widget.Toast
import app.ui.compose2.DownloadsFolder

internal suspend fun exportPdf(context: Context, viewModel: QuoteDetailViewModel) {
    val result = viewModel.generatePdf()
    // Saved under the PDF's own name; a null PDF or failed save shows one toast.
    val msg = if (result != null && DownloadsFolder.saveToDownloads(context, result, result.name))
        "Saved to Downloads" else "Couldn't save the PDF"
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
