/*
 * Creates the receipt PDF through the view model and sends it to the system print service, with
 * the sale number as the job name.
 */
package app.billing.sales

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import androidx.compose.runtime.State
import app.documents.PdfDocumentAdapter

internal class PrintReceiptPdfAction(
    private val viewModel: ReceiptPreviewViewModel,
    private val context: Context,
    private val state: State<ReceiptPreviewUiState>
) {
    suspend operator fun invoke() {
        val file = viewModel.createPdf() ?: return
        // A failed PDF or a state with no loaded sale ends the call with nothing printed; the PDF
        // is still made before the sale is checked.
        val saleNumber = state.value.data?.sale?.saleNumber ?: return
        val pm = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        pm.print(saleNumber, PdfDocumentAdapter(file), 
            PrintAttributes.Builder().build())
    }
}
