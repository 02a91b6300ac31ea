/*
 * Launches one of three receipt actions on the given scope: kind 0 sends through WhatsApp, kind 1
 * opens the share chooser, and any other kind prints. Each tap builds a fresh action that makes
 * its own PDF, and invoke returns before that work finishes.
 */
package app.billing.sales

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReceiptPreviewShareAction(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val viewModel: ReceiptPreviewViewModel,
    private val context: Context,
    private val state: State<ReceiptPreviewUiState>
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch { SendReceiptViaWhatsAppAction(viewModel, context, state).invoke() }
            1 -> scope.launch { ShareReceiptPdfAction(viewModel, context, state).invoke() }
            else -> scope.launch { PrintReceiptPdfAction(viewModel, context, state).invoke() }
        }
    }
}
