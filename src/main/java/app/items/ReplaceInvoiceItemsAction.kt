/*
 * Saves an invoice and then swaps out its whole item list. The steps run in a fixed order: write
 * the invoice, delete its existing items, then insert copies of the new items. Each step is its
 * own write transaction on the dao's database.
 */
package app.items

import androidx.room.CoroutinesRoom
import app.dao.IdDeleteTask as DeleteItemsTask
import app.dao.DaoWriteTask as InsertItemsTask
import app.dao.InvoiceDaoImpl
import app.dao.InvoiceItemDaoImpl
import app.dao.InvoiceWriteTask
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem

/** Writes [invoice], then replaces its items with [items] numbered by list index. */
internal class ReplaceInvoiceItemsAction(
    private val holder: InvoiceRepository,
    private val invoice: Invoice,
    private val items: List<InvoiceItem>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val invoiceDao = holder.dao as InvoiceDaoImpl
        CoroutinesRoom.execute(invoiceDao.db, true, InvoiceWriteTask(invoiceDao, invoice, 2))
        val itemDao = holder.itemDao as InvoiceItemDaoImpl
        // The delete has to come before the insert, or the newly inserted items would be removed
        // along with the old ones.
        CoroutinesRoom.execute(itemDao.db, true, DeleteItemsTask(itemDao, 0, invoice.id))
        // Each copy gets id 0L, the invoice's id and its list position as sortOrder, so for items
        // [a, b, c] the sortOrder values are 0, 1 and 2.
        val renumbered = items.mapIndexed { idx, item ->
            item.copy(
                id = 0L,
                invoiceId = invoice.id,
                sortOrder = idx
            )
        }
        CoroutinesRoom.execute(itemDao.db, true, InsertItemsTask(1, itemDao, renumbered))
    }
}
