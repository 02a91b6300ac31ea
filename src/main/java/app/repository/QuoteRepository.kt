/*
 * Reuses InvoiceRepository with the quote DAO pair, so the inherited database, dao and itemDao
 * serve quotes. On top of that it observes a quote with its items, changes a quote's status and
 * saves a quote with its items in one transaction. Each quote method builds its own query or
 * callable around quoteDao instead of going through the inherited invoice code.
 */
package app.repository

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.dao.QuoteDao
import app.dao.QuoteQueryCallable
import app.dao.QuoteStatusUpdateCallable
import app.document.QuoteWithItems
import app.items.ItemsFlowLambda
import app.items.SaveQuoteWithItemsAction
import app.model.QuoteStatus
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

/** Quotes and their items: the document holder with the quote DAOs. */
class QuoteRepository(database: AppDatabase) :
    InvoiceRepository(database, database.quoteDao(), database.quoteItemDao()) {
    /**
     * The cast is checked on each access and is valid only while dao holds a QuoteDao.
     */
    val quoteDao: QuoteDao get() = dao as QuoteDao

    /** The quote with its items, again on every change to either; null once it is gone. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    fun observeQuoteWithItems(quoteId: Long): Flow<QuoteWithItems?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM quotes WHERE id = ?", 1)
        query.bindLong(1, quoteId)
        // Re-emits on every change to the quotes table; item changes come through the
        // transformLatest step.
        val quote = CoroutinesRoom.createFlow(database, false, arrayOf("quotes"), QuoteQueryCallable(quoteDao, query, 1))
        // Kind 1 selects the quote variant of ItemsFlowLambda, and a newer quote row cancels the
        // item work for the older one.
        return quote.transformLatest<Any?, Any?>(ItemsFlowLambda(1, this, null, quoteId, null, null)) as Flow<QuoteWithItems?>
    }

    /**
     * Runs in a transaction (true); now is the timestamp handed to the update.
     */
    suspend fun updateQuoteStatus(quoteId: Long, status: QuoteStatus, now: Long) {
        CoroutinesRoom.execute(database, true, QuoteStatusUpdateCallable(quoteDao, status, now, quoteId))
    }

    /**
     * Only quote.id is read, and the time is the device clock at the moment of the call, so the
     * quote's other fields play no part.
     */
    suspend fun markSentQuote(quote: Quote) = updateQuoteStatus(quote.id, QuoteStatus.SENT, System.currentTimeMillis())

    /** Inserts the quote and its items in one transaction and returns the new quote id. */
    suspend fun saveQuoteWithItems(quote: Quote, items: List<QuoteItem>): Long =
        database.withTransaction(SaveQuoteWithItemsAction(this, quote, items))
}
