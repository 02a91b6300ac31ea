package app.invoice

import androidx.room.CoroutinesRoom
import app.dao.InvoiceDaoImpl
import app.dao.InvoiceWriteTask
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class InvoiceUpdateCoroutine(
    private val owner: InvoiceDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    /** The launch form the delete dialog uses: `launch(block = InvoiceUpdateCoroutine(vm, null))`. */
    constructor(owner: InvoiceDetailViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // With no invoice loaded, nothing is written and the loading flag stays as it was.
        val invoice = owner.uiState.value.data?.invoice ?: return
        val dao = owner.invoiceRepository.dao as InvoiceDaoImpl
        // The true flag makes Room run this write inside a database transaction.
        CoroutinesRoom.execute(dao.db, true, InvoiceWriteTask(dao, invoice, 1))
        // Set only after the write returns, so a thrown write leaves the flag untouched.
        owner.mutableLoading.value = true
    }
}
