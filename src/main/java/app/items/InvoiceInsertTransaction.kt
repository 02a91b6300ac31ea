/*
 * Saves an invoice as a suspend function object. It writes the invoice row, takes the id that
 * comes back, and then writes the items pointing at that id. Both DAOs come from the
 * InvoiceRepository passed as holder and are cast to their Impl classes, which supply the database
 * for each CoroutinesRoom.execute call.
 */
package app.items

import androidx.room.CoroutinesRoom
import app.dao.DaoWriteTask
import app.dao.InvoiceDaoImpl
import app.dao.InvoiceItemDaoImpl
import app.dao.InvoiceWriteTask
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem

/** Inserts [invoice], then its [items] tied to the new id and numbered by list index; returns the id. */
internal class InvoiceInsertTransaction(
    private val holder: InvoiceRepository,
    private val invoice: Invoice,
    private val items: List<InvoiceItem>,
) : suspend () -> Long {
    override suspend fun invoke(): Long {
        val invoiceDao = holder.dao as InvoiceDaoImpl
        // Has to run first, because the items need newId as their invoiceId.
        val newId = (CoroutinesRoom.execute(invoiceDao.db, true, InvoiceWriteTask(invoiceDao, invoice, 0)) as Number).toLong()
        val itemDao = holder.itemDao as InvoiceItemDaoImpl
        // Each item is reset to id 0 and given invoiceId newId and sortOrder equal to its index. A
        // list of three is stored with orders 0, 1 and 2, whatever ids or orders it carried
        // before.
        CoroutinesRoom.execute(itemDao.db, true, DaoWriteTask(1, itemDao, items.mapIndexed { idx, item ->
            item.copy(id = 0L, invoiceId = newId, sortOrder = idx)
        }))
        return newId
    }
}
