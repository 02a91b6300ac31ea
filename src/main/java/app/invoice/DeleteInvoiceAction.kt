/*
 * Deletes the invoice the detail view model currently shows and then sets its mutableDeleted flag.
 * The coroutine-scope invoke and the constructor's completion argument are both ignored, so every
 * entry point runs the same no-argument invoke.
 */
package app.invoice

import androidx.room.CoroutinesRoom
import app.dao.InvoiceDaoImpl
import app.dao.InvoiceWriteTask
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DeleteInvoiceAction(
    private val owner: InvoiceDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    /** The launch form the delete dialog uses: `launch(block = DeleteInvoiceAction(vm, null))`. */
    constructor(owner: InvoiceDetailViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // With no invoice loaded, nothing is deleted and the deleted flag stays as it was.
        val invoice = owner.uiState.value.data?.invoice ?: return
        // The cast to InvoiceDaoImpl reaches its Room database; a different DAO implementation
        // would throw ClassCastException.
        val dao = owner.invoiceRepository.dao as InvoiceDaoImpl
        // The true flag makes Room run this write inside a database transaction.
        CoroutinesRoom.execute(dao.db, true, InvoiceWriteTask(dao, invoice, 1))
        // Set only after the delete returns, so a thrown delete leaves the flag untouched.
        owner.mutableDeleted.value = true
    }
}
