/*
 * Applies one fixed edit to the invoice view model's state when run, so it can be passed wherever
 * a no-argument callback is expected.
 */
package app.createinvoice

import kotlinx.coroutines.flow.update

class InvoiceEditorAction(val kind: Int, val viewModel: InvoiceViewModel) : () -> Unit {
    override fun invoke() {
        // Kind 0 appends a blank item line; any other kind clears lockedReason.
        when (kind) {
            0 -> viewModel.mutableState.update { it.copy(items = it.items + InvoiceItemDraft()) }
            else -> viewModel.mutableState.update { it.copy(lockedReason = null) }
        }
    }
}
