/*
 * A no-argument callback that starts a payment-status write for the preview's invoice and returns
 * at once, without waiting for the write to finish.
 */
package app.invoice

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PaymentStatusAction(private val viewModel: InvoicePreviewViewModel, private val branch: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (branch) {
            // Branch 0 saves as paid and any other branch as unpaid. The work runs in
            // viewModelScope, so it is cancelled together with the view model.
            0 -> viewModel.viewModelScope.launch(block = MarkInvoicePaid(viewModel))
            else -> viewModel.viewModelScope.launch(block = MarkInvoiceUnpaid(viewModel))
        }
    }
}
