/*
 * A FlowCollector that wraps each emitted item list with one fixed parent entity and forwards the
 * pair downstream. The kind number, fixed at construction, picks which pair type is built, so
 * every emission from one collector produces the same pair type.
 */
package app.mapping

import app.document.InvoiceWithItems
import app.document.QuoteWithItems
import app.document.SaleWithItems
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs each item list it receives with [parent] and passes the pair on: kind 3 an invoice,
 * kind 4 a quote, any other kind a sale.
 */
internal class EntityCollector(
    private val kind: Int,
    private val downstream: FlowCollector<Any?>,
    private val parent: Any,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // A new pair is built for each emission, and every list is paired with the same parent
        // captured at construction. Any kind other than 3 or 4, for example 0, falls through to
        // the sale case.
        downstream.emit(
            when (kind) {
                // The casts check the parent's class but not the list's element type, which is
                // erased. A wrong parent fails here with ClassCastException, while a list of the
                // wrong items fails only when one of its elements is read.
                3 -> InvoiceWithItems(parent as Invoice, value as List<InvoiceItem>)
                4 -> QuoteWithItems(parent as Quote, value as List<QuoteItem>)
                else -> SaleWithItems(parent as Sale, value as List<SaleItem>)
            }
        )
    }
}
