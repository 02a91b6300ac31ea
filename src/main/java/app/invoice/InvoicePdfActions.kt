/*
 * Three coroutine blocks that have the preview view model write a fresh invoice PDF, then print it
 * or copy it into Downloads. Every run regenerates the file rather than reusing an earlier one.
 * The two save blocks have identical bodies and always end with a short toast.
 */
package app.invoice

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.widget.Toast
import androidx.compose.runtime.State
import app.documents.PdfDocumentAdapter
import app.ui.compose2.DownloadsFolder
import kotlinx.coroutines.CoroutineScope

/** Prints the invoice PDF under the invoice number; stops silently without a PDF or an invoice. */
class InvoicePrintAction(
    private val viewModel: InvoicePreviewViewModel,
    private val context: Context,
    private val invoiceState: State<InvoicePreviewUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null means the data has not loaded or the write failed; the print then ends with no
        // message.
        val file = viewModel.generatePdf() ?: return
        // The invoice number becomes the print job's name.
        val number = invoiceState.value.data?.invoice?.invoiceNumber ?: return
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(number, PdfDocumentAdapter(file), PrintAttributes.Builder().build())
    }
}

/** Saves the invoice PDF to Downloads (API 29 and up) and says whether it worked. */
class DownloadInvoicePdfAction(
    private val viewModel: InvoicePreviewViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = viewModel.generatePdf()
        // The && skips the copy when no file was written, so a failed write and a failed copy show
        // the same failure toast.
        val saved = file != null && DownloadsFolder.saveToDownloads(context, file, file.name)
        Toast.makeText(context, if (saved) "Saved to Downloads" else "Couldn't save the PDF", Toast.LENGTH_SHORT).show()
    }
}

/** The same save, run once the storage permission is granted below API 29. */
class SaveInvoicePdfCopyAction(
    private val viewModel: InvoicePreviewViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = viewModel.generatePdf()
        val saved = file != null && DownloadsFolder.saveToDownloads(context, file, file.name)
        Toast.makeText(context, if (saved) "Saved to Downloads" else "Couldn't save the PDF", Toast.LENGTH_SHORT).show()
    }
}
