/*
 * Reads and writes a document and its line items through Room. The DAOs are held as Any so that
 * QuoteRepository can reuse this class over the quote DAOs, and each method casts them back where
 * it uses them. Observing builds a Room flow on the document row and, on each emission, switches
 * to fresh item loading through ItemsFlowLambda. The one-shot item query, the transactional insert
 * and the status update each run as a single suspend call.
 */
package app.repository

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.dao.InvoiceDaoImpl
import app.dao.InvoiceItemQueryTask
import app.dao.InvoiceQueryTask
import app.dao.InvoiceStatusUpdateCallable
import app.db.DBUtil
import app.document.InvoiceWithItems
import app.items.InvoiceInsertTransaction
import app.items.ItemsFlowLambda
import app.model.InvoiceStatus
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

/**
 * A document's DAO and its item DAO over one database. For invoices (the default) [dao] is the
 * InvoiceDaoImpl and [itemDao] the InvoiceItemDaoImpl; QuoteRepository holds the quote pair.
 */
open class InvoiceRepository(
    val database: AppDatabase,
    val dao: Any = database.invoiceDao(),
    val itemDao: Any = database.invoiceItemDao(),
) {
    /**
     * The cast runs on every access and succeeds only while dao holds an InvoiceDaoImpl.
     */
    val invoiceDao: InvoiceDaoImpl get() = dao as InvoiceDaoImpl

    /** The invoice with its items, again on every change to either; null once it is gone. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    fun observeInvoiceWithItems(invoiceId: Long): Flow<InvoiceWithItems?> {
        // The 1 given to acquire is the number of ? placeholders; bindLong fills the first one,
        // since indexes start at 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM invoices WHERE id = ?", 1)
        query.bindLong(1, invoiceId)
        // Room re-runs the query whenever the invoices table changes. The table array lists only
        // invoices, so item changes must reach subscribers through the transformLatest step.
        val invoice = CoroutinesRoom.createFlow(database, false, arrayOf("invoices"), InvoiceQueryTask(invoiceDao, query, 1))
        // transformLatest cancels the work for an older row when a newer one arrives, so only the
        // latest invoice's items are emitted. Kind 0 is the invoice variant; QuoteRepository
        // passes 1.
        return invoice.transformLatest<Any?, Any?>(ItemsFlowLambda(0, this, null, invoiceId, null, null)) as Flow<InvoiceWithItems?>
    }

    /** The invoice's live items in sortOrder. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getInvoiceItems(invoiceId: Long): List<InvoiceItem> {
        // Rows with deletedAt set are left out, and an invoice with no live items gives an empty
        // list.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM invoice_items WHERE invoiceId = ? AND deletedAt IS NULL ORDER BY sortOrder ASC", 1)
        query.bindLong(1, invoiceId)
        // The cancellation signal lets Room abort the query when the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
            InvoiceItemQueryTask(itemDao as app.dao.InvoiceItemDaoImpl, query, 1)) as List<InvoiceItem>
    }

    /** Inserts the invoice and its items in one transaction and returns the new invoice id. */
    suspend fun insertInvoiceWithItems(invoice: Invoice, items: List<InvoiceItem>): Long =
        database.withTransaction(InvoiceInsertTransaction(this, invoice, items))

    /**
     * The true flag runs the update inside a transaction; a null paidAt is handed on as it is.
     */
    suspend fun updateInvoiceStatus(invoiceId: Long, status: InvoiceStatus, paidAt: Long?, now: Long) {
        CoroutinesRoom.execute(database, true, InvoiceStatusUpdateCallable(invoiceDao, status, paidAt, now, invoiceId))
    }
}
