/*
 * Creates the receipt PDF and copies it to Downloads under the file's own name. A null PDF or a
 * failed copy shows the failure toast, and a successful copy shows the success toast.
 */
package app.billing.sales

import android.content.Context
import android.widget.Toast
import app.ui.compose2.DownloadsFolder

internal class SaveReceiptPdfCopyAction(
    private val viewModel: ReceiptPreviewViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        val file = viewModel.createPdf()
        val saved = file != null && DownloadsFolder.saveToDownloads(context, file, file.getName())
        val toast = if (saved) "Saved to Downloads" else "Couldn't save the PDF"
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
    }
}
