/*
 * Creates the receipt PDF, copies it to Downloads under the file's own name, and reports the
 * outcome with a short toast.
 */
package app.billing.sales

import android.content.Context
import app.ui.compose2.DownloadsFolder

internal class SaveReceiptPdfAction(
    private val viewModel: ReceiptPreviewViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        val file = viewModel.createPdf()
        // The && short-circuits, so a null PDF skips the copy and shows the failure toast.
        val saved = file != null && DownloadsFolder.saveToDownloads(context, file, file.getName())
        android.widget.Toast.makeText(context, if (saved) "Saved to Downloads" else "Couldn't save the PDF", 
            android.widget.Toast.LENGTH_SHORT).show()
    }
}
