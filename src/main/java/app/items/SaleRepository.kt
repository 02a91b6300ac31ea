/*
 * Stores and observes till sales together with their items. Saving runs inside Room's
 * withTransaction, so the sale row and its item rows are written together. Observing turns a Room
 * flow over the sale row into a flow of SaleWithItems.
 */
package app.items

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.dao.DaoWriteTask
import app.dao.SaleDao
import app.dao.SaleItemDao
import app.dao.SaleListQuery
import app.dao.SaleTask
import app.document.SaleWithItems
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

/** Till sales and their items. */
class SaleRepository(val database: AppDatabase) {
    /**
     * Both DAOs are looked up from the database on every access.
     */
    val saleDao: SaleDao get() = database.saleDao()
    val saleItemDao: SaleItemDao get() = database.saleItemDao()

    /** Inserts the sale and its items (tied to the new id) in one transaction; returns the sale id. */
    suspend fun saveSaleWithItems(sale: Sale, items: List<SaleItem>): Long = database.withTransaction {
        // The sale goes in first, because its generated id, read through Number, is stamped onto
        // every item.
        val saleId = (CoroutinesRoom.execute(database, true, SaleTask(saleDao, sale, 0)) as Number).toLong()
        // Only saleId changes in each item copy. If either write throws, withTransaction rolls
        // back both and rethrows.
        CoroutinesRoom.execute(database, true, DaoWriteTask(3, saleItemDao, items.map { it.copy(saleId = saleId) }))
        // The block's last value, the new sale id, is what withTransaction returns.
        saleId
    }

    /** The sale with its items, again on every change to either; null once it is gone. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    fun observeSaleWithItems(saleId: Long): Flow<SaleWithItems?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sales WHERE id = ?", 1)
        query.bindLong(1, saleId)
        // Watches only the sales table, re-running the query outside a transaction whenever that
        // table changes.
        val sale = CoroutinesRoom.createFlow(database, false, arrayOf("sales"), SaleListQuery(saleDao, query, 0))
        // transformLatest cancels the previous inner transform each time the sale query emits, so
        // only the newest sale row feeds the result. ItemsFlowLambda is given the repository and
        // saleId.
        return sale.transformLatest<Any?, Any?>(ItemsFlowLambda(2, null, this, saleId, null, null)) as Flow<SaleWithItems?>
    }
}
