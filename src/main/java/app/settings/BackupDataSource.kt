/*
 * Moves the whole database into and out of a BackupData snapshot by running Room's generated DAO
 * tasks directly. read takes the first emission of each table's observing flow, which gives one
 * current snapshot per table. It then loads each document's line items with a bound query and
 * keeps them in lists parallel to the document lists. replaceAll works inside one withTransaction
 * block: it clears the top-level tables, then inserts the profile, customers, each document
 * followed by its items, the products and the sales. Items are relinked to the id that each
 * document insert returns.
 */
package app.settings

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.dao.CustomerWriteTask
import app.dao.DaoWriteTask
import app.dao.DeleteTask
import app.dao.InvoiceItemQueryTask
import app.dao.InvoiceWriteTask
import app.dao.ProductWriteCallable
import app.dao.QuoteItemQueryTask
import app.dao.QuoteWriteCallable
import app.dao.SaleItemQuery
import app.dao.SaleTask
import app.documents.BackupData
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.SaleItem
import kotlinx.coroutines.flow.first

/** Reads every table into a BackupData, and writes one back in place of all current data. */
internal class BackupDataSource(private val db: AppDatabase) {

    suspend fun read(): BackupData {
        // first() collects a single emission and cancels, which turns the live query into a
        // one-shot read.
        val quotes = db.quoteDao().observeAll().first()
        val invoices = db.invoiceDao().observeAll().first()
        val sales = db.saleDao().observeAll().first()
        // Each itemsBy...Index list is built by mapping over the same document list, so index i
        // holds the items of document i. replaceAll and the JSON layout both depend on that order.
        @Suppress("UNCHECKED_CAST")
        return BackupData(
            businessProfile = db.businessProfileDao().observeProfile().first(),
            customers = db.customerDao().observeCustomers().first() as List<Customer>,
            quotes = quotes,
            itemsByQuoteIndex = quotes.map { items("quote_items", "quoteId", it.id) { q -> QuoteItemQueryTask(db.quoteItemDao(), q, 2) } },
            invoices = invoices,
            itemsByInvoiceIndex = invoices.map { items("invoice_items", "invoiceId", it.id) { q -> InvoiceItemQueryTask(db.invoiceItemDao(), q, 2) } },
            products = db.productDao().observeAll().first(),
            sales = sales,
            itemsBySaleIndex = sales.map { items("sale_items", "saleId", it.id) { q -> SaleItemQuery(db.saleItemDao(), q, 0) } },
        )
    }

    /** The live items of one document, in their order (the same query the previews observe). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> items(table: String, parentColumn: String, id: Long, task: (RoomSQLiteQuery) -> java.util.concurrent.Callable<*>): List<T> {
        // The table and column names are written into the SQL text, and the parent id is bound as
        // the single argument. Soft-deleted rows (deletedAt set) are left out, and sortOrder gives
        // the order in which items appear on the document.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM $table WHERE $parentColumn = ? AND deletedAt IS NULL ORDER BY sortOrder ASC",
            1,
        )
        // SQLite argument indexes start at 1.
        query.bindLong(1, id)
        // The task maps the query's rows. The flow watches only this table, and first() returns
        // its initial result.
        return CoroutinesRoom.createFlow(db, false, arrayOf(table), task(query)).first() as List<T>
    }

    /** In one transaction: empties the tables (items go with their documents), then inserts the backup. */
    suspend fun replaceAll(data: BackupData) {
        // withTransaction makes the deletes and inserts a single unit: if any step throws, the
        // transaction rolls back and the previous data remains.
        db.withTransaction {
            // The business profile table is not among those cleared, so a backup without a profile
            // leaves the current profile in place.
            CoroutinesRoom.execute(db, true, DeleteTask(db.customerDao(), 0))
            CoroutinesRoom.execute(db, true, DeleteTask(db.invoiceDao(), 1))
            CoroutinesRoom.execute(db, true, DeleteTask(db.productDao(), 2))
            CoroutinesRoom.execute(db, true, DeleteTask(db.quoteDao(), 3))
            CoroutinesRoom.execute(db, true, DeleteTask(db.saleDao(), 4))
            data.businessProfile?.let { CoroutinesRoom.execute(db, true, DaoWriteTask(0, db.businessProfileDao(), it)) }
            // Customers go in before the quotes, invoices and sales that refer to them by
            // customerId.
            data.customers.forEach { CoroutinesRoom.execute(db, true, CustomerWriteTask(db.customerDao(), it, 0)) }
            data.quotes.forEachIndexed { i, quote ->
                val id = CoroutinesRoom.execute(db, true, QuoteWriteCallable(db.quoteDao(), quote, 0)) as Long
                // getOrElse handles an items list shorter than the quote list by giving the extra
                // quotes no items.
                val items = data.itemsByQuoteIndex.getOrElse(i) { emptyList<QuoteItem>() }.map { it.copy(quoteId = id) }
                CoroutinesRoom.execute(db, true, DaoWriteTask(2, db.quoteItemDao(), items))
            }
            data.invoices.forEachIndexed { i, invoice ->
                val id = CoroutinesRoom.execute(db, true, InvoiceWriteTask(db.invoiceDao(), invoice, 0)) as Long
                val items = data.itemsByInvoiceIndex.getOrElse(i) { emptyList<InvoiceItem>() }.map { it.copy(invoiceId = id) }
                CoroutinesRoom.execute(db, true, DaoWriteTask(1, db.invoiceItemDao(), items))
            }
            data.products.forEach { CoroutinesRoom.execute(db, true, ProductWriteCallable(db.productDao(), it, 0)) }
            data.sales.forEachIndexed { i, sale ->
                val id = CoroutinesRoom.execute(db, true, SaleTask(db.saleDao(), sale, 0)) as Long
                val items = data.itemsBySaleIndex.getOrElse(i) { emptyList<SaleItem>() }.map { it.copy(saleId = id) }
                CoroutinesRoom.execute(db, true, DaoWriteTask(3, db.saleItemDao(), items))
            }
        }
    }
}
