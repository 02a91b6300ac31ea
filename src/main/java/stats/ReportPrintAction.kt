/*
 * Asks the view model for a report PDF as a suspend call and, when a file comes back, passes it to
 * the platform print manager wrapped in PdfDocumentAdapter with default print attributes. A null
 * file shows a short toast instead.
 */
package stats

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.widget.Toast
import androidx.compose.runtime.State
import app.documents.PdfDocumentAdapter

/** Builds the report PDF and sends it to Android's print dialog. */
class ReportPrintAction(
    private val viewModel: ReportsViewModel,
    private val context: Context,
    private val uiState: State<ReportsUiState>
) {
    suspend operator fun invoke() {
        val file = viewModel.generatePdf()
        if (file != null) {
            // The period label is read from the UI state after the PDF is built, so it comes from
            // the latest state at that point.
            val jobName = "Report \u2014 " + uiState.value.period.label
            val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            printManager.print(jobName, PdfDocumentAdapter(file), PrintAttributes.Builder().build())
        } else {
            Toast.makeText(
                context,
                "Set up your business profile first (Settings > Business profile).",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
