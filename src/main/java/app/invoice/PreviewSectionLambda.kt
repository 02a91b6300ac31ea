/*
 * Supplies a text button for one of four dialogs. The branch picks the button content and the
 * matching FlagUpdateLambda mode: branches 0 to 2 set f0 false and f1 true, and branch 3 moves a
 * Uri from f0 into f1.
 */
package app.invoice

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.export.ExportDialogContent
import app.preview.PreviewDialogContent
import app.quote.preview.QuoteDialogContent

internal class PreviewSectionLambda(private val f0: MutableState<Any?>, private val f1: MutableState<Any?>, private val branch: Int) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (branch) {
            // remember has no keys here, so the click handler is built once per call site and
            // reused on every recomposition.
            0 -> TextButton(onClick = remember { FlagUpdateLambda(f0, f1, 0) }, content = InvoiceDialogContent.buttonContent)
            1 -> TextButton(onClick = remember { FlagUpdateLambda(f0, f1, 1) }, content = PreviewDialogContent.buttonContent)
            2 -> TextButton(onClick = remember { FlagUpdateLambda(f0, f1, 2) }, content = QuoteDialogContent.buttonContent)
            else -> TextButton(onClick = remember { FlagUpdateLambda(f0, f1, 3) }, content = ExportDialogContent.buttonContent)
        }
    }
}
