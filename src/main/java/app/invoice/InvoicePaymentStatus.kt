/*
 * Two coroutine blocks that change the payment status of the view model's invoice, each as one
 * Room transaction through the DAO's status-update callable. Both ignore their scope argument;
 * PaymentStatusAction launches them.
 */
package app.invoice

import androidx.room.CoroutinesRoom
import app.dao.InvoiceDaoImpl
import app.dao.InvoiceStatusUpdateCallable
import app.model.InvoiceStatus
import kotlinx.coroutines.CoroutineScope

/** Marks the invoice paid now: status PAID, paidAt and updatedAt set to the same time. */
class MarkInvoicePaid(private val viewModel: InvoicePreviewViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // One timestamp serves paidAt and updatedAt, so the two fields are exactly equal after
        // marking paid.
        val now = System.currentTimeMillis()
        val dao = viewModel.invoiceRepository.dao as InvoiceDaoImpl
        CoroutinesRoom.execute(dao.database, true, InvoiceStatusUpdateCallable(dao, InvoiceStatus.PAID, now, now, viewModel.invoiceId))
    }
}

/** Marks the invoice unpaid again: status UNPAID and paidAt cleared. */
class MarkInvoiceUnpaid(private val viewModel: InvoicePreviewViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = viewModel.invoiceRepository.dao as InvoiceDaoImpl
        CoroutinesRoom.execute(
            dao.database, true,
            InvoiceStatusUpdateCallable(dao, InvoiceStatus.UNPAID, null, System.currentTimeMillis(), viewModel.invoiceId)
        )
    }
}
