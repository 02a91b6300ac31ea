/*
 * Saves a quote and then replaces all of its items. The steps mirror the invoice version: write
 * the quote, delete its items by quote.id, then insert the renumbered copies. Each call is a
 * separate write transaction.
 */
package app.items

import androidx.room.CoroutinesRoom
import app.dao.IdDeleteTask as DeleteItemsTask
import app.dao.DaoWriteTask as InsertItemsTask
import app.dao.QuoteDao
import app.dao.QuoteItemDao
import app.dao.QuoteWriteCallable as QuoteWriteTask
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem

/**
 * Replaces every [QuoteItem] for [quote] with the supplied [items]. Assigns dense sort
 * orders matching the list index.
 */
internal class ReplaceQuoteItemsAction(
    private val holder: InvoiceRepository,
    private val quote: Quote,
    private val items: ArrayList<QuoteItem>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val quoteDao = holder.dao as QuoteDao
        CoroutinesRoom.execute(quoteDao.db, true, QuoteWriteTask(quoteDao, quote, 2))
        val itemDao = holder.itemDao as QuoteItemDao
        // This delete runs before the insert below, so the rows added next survive it.
        CoroutinesRoom.execute(itemDao.db, true, DeleteItemsTask(itemDao, 1, quote.id))
        // Copies get id 0L, quote.id and a sortOrder equal to their index, so a four-item list is
        // stored as 0 through 3.
        CoroutinesRoom.execute(
            itemDao.db,
            true,
            InsertItemsTask(
                2,
                itemDao,
                items.mapIndexed { index, item -> item.copy(id = 0L, quoteId = quote.id, sortOrder = index) },
            ),
        )
    }
}
