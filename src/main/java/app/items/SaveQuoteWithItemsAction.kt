/*
 * Writes a new quote, takes the value returned by the write as its id, inserts the items linked to
 * that id, and returns it. The items can only be inserted after the quote write has finished,
 * because they need its result.
 */
package app.items

import androidx.room.CoroutinesRoom
import app.dao.DaoWriteTask as InsertItemsTask
import app.dao.QuoteDao
import app.dao.QuoteItemDao
import app.dao.QuoteWriteCallable as QuoteWriteTask
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem

/** Inserts [quote] and its [items] and returns the new quote id. */
internal class SaveQuoteWithItemsAction(
    private val holder: InvoiceRepository,
    private val quote: Quote,
    private val items: List<QuoteItem>,
) : suspend () -> Long {
    override suspend fun invoke(): Long {
        val quoteDao = holder.dao as QuoteDao
        // Casting through Number accepts either an Int or a Long result from the write task.
        val newId = (CoroutinesRoom.execute(quoteDao.db, true, QuoteWriteTask(quoteDao, quote, 0)) as Number).toLong()
        val itemDao = holder.itemDao as QuoteItemDao
        // Items are linked to newId rather than quote.id, and each gets id 0L and its list index
        // as sortOrder.
        CoroutinesRoom.execute(itemDao.db, true, InsertItemsTask(2, itemDao, items.mapIndexed { idx, item ->
            item.copy(
                id = 0L,
                quoteId = newId,
                sortOrder = idx
            )
        }))
        return newId
    }
}
