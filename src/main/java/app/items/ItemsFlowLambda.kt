/*
 * Turns a parent record into a live stream of that parent paired with its line items, or forwards
 * a drag-stop velocity. For kinds 0, 1 and 2 it builds a Room query over one items table, wraps
 * the observed result in a MappedFlow with the parent, and collects it into the receiver, which
 * must be a FlowCollector. For any other kind the receiver must be a CoroutineScope and the value
 * a Velocity, and one axis of that velocity is handed to block. Which arguments are valid depends
 * on the kind fixed at construction.
 */
package app.items

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.Velocity
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.dao.InvoiceItemDaoImpl
import app.dao.InvoiceItemQueryTask
import app.dao.QuoteItemDao
import app.dao.QuoteItemQueryTask
import app.dao.SaleItemQuery
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.Sale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

/**
 * Kinds 0..2 switch a parent (invoice, quote, sale) to a flow of it paired with the items
 * of [id]; any other kind hands a drag stop to [block] with the velocity along [orientation].
 */
internal class ItemsFlowLambda(
    private val kind: Int,
    private val repository: InvoiceRepository?,
    private val saleRepository: SaleRepository?,
    private val id: Long,
    private val block: (suspend CoroutineScope.(Float) -> Unit)?,
    private val orientation: Orientation?,
) : suspend (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?, value: Any?) {
        // The type expected for receiver and value depends on the branch, so an argument of the
        // wrong type fails at the cast.
        when (kind) {
            0 -> {
                val invoice = value as Invoice?
                val flow: Flow<Any?> = if (invoice == null) {
                    // A null parent still produces one emission, a single null, rather than an
                    // empty stream.
                    flowOf(null)
                } else {
                    // In this branch repository must be non-null and its itemDao must be an
                    // InvoiceItemDaoImpl, or the !! or the cast throws.
                    val dao = repository!!.itemDao as InvoiceItemDaoImpl
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT * FROM invoice_items WHERE invoiceId = ? AND deletedAt IS NULL ORDER BY sortOrder ASC",
                        1,
                    )
                    // The filter uses the constructor's id, not a field read from the emitted
                    // invoice.
                    query.bindLong(1, id)
                    // Room re-runs the query whenever invoice_items changes, so collectors see
                    // each new item list until they cancel.
                    val items = CoroutinesRoom.createFlow(
                        dao.db,
                        false,
                        arrayOf("invoice_items"),
                        InvoiceItemQueryTask(dao, query, 2),
                    )
                    // Each item list emitted by the query reaches the receiver together with this
                    // same invoice instance.
                    MappedFlow(0, items, invoice)
                }
                flow.collect(receiver as FlowCollector<Any?>)
            }
            1 -> {
                val quote = value as Quote?
                val flow: Flow<Any?> = if (quote == null) {
                    flowOf(null)
                } else {
                    // The quote branch reads its dao from repository, so that repository must hold
                    // a QuoteItemDao here.
                    val dao = repository!!.itemDao as QuoteItemDao
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT * FROM quote_items WHERE quoteId = ? AND deletedAt IS NULL ORDER BY sortOrder ASC",
                        1,
                    )
                    query.bindLong(1, id)
                    val items = CoroutinesRoom.createFlow(
                        dao.db,
                        false,
                        arrayOf("quote_items"),
                        QuoteItemQueryTask(dao, query, 2),
                    )
                    MappedFlow(1, items, quote)
                }
                flow.collect(receiver as FlowCollector<Any?>)
            }
            2 -> {
                // The same steps as the invoice branch, but against sale_items and a Sale parent.
                val sale = value as Sale?
                val flow: Flow<Any?> = if (sale == null) {
                    flowOf(null)
                } else {
                    // Kind 2 reads its dao from saleRepository, not repository, so saleRepository must
                    // be non-null.
                    val dao = saleRepository!!.saleItemDao
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT * FROM sale_items WHERE saleId = ? AND deletedAt IS NULL ORDER BY sortOrder ASC",
                        1,
                    )
                    query.bindLong(1, id)
                    val items = CoroutinesRoom.createFlow(
                        dao.db,
                        false,
                        arrayOf("sale_items"),
                        SaleItemQuery(dao, query, 0),
                    )
                    MappedFlow(2, items, sale)
                }
                flow.collect(receiver as FlowCollector<Any?>)
            }
            else -> {
                val velocity = value as Velocity
                // Vertical picks velocity.y, while Horizontal or a null orientation picks
                // velocity.x.
                block!!.invoke(
                    receiver as CoroutineScope,
                    if (orientation == Orientation.Vertical) velocity.y else velocity.x
                )
            }
        }
    }
}
