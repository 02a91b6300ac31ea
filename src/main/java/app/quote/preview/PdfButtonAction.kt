/*
 * Builds the click handler for the preview's print, share and WhatsApp buttons from two flags.
 * Each click launches a fresh coroutine in the given scope, so repeated taps start parallel jobs.
 */
package app.quote.preview

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Action for one of the preview's PDF buttons; each launches its job in [scope]. */
fun pdfButtonAction(
    scope: CoroutineScope,
    vm: QuoteDetailViewModel,
    context: Context,
    ui: State<QuotePreviewUiState>,
    shareToWhatsApp: Boolean,
    share: Boolean,
): () -> Unit = {
    when {
        // Branches are tried in order: shareToWhatsApp wins over share, and with neither set the
        // PDF is printed.
        shareToWhatsApp -> scope.launch { sendViaWhatsApp(context, vm, ui) }
        // A new SharePdfJob is built and invoked inside each launched coroutine.
        share -> scope.launch { SharePdfJob(vm, context, ui)() }
        else -> scope.launch { printPdf(context, vm, ui) }
    }
}
