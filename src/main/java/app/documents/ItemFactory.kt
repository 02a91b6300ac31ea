/*
 * Three lambdas build quote, invoice and sale item entities from a description, quantity, unit
 * price, line total and sort order, passing 0L for the first two constructor arguments. The line
 * total is stored as given and is not recomputed from quantity times unit price.
 */
package app.documents

import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.SaleItem

/** Builds an item entity of each type from already-parsed fields, with its ids set to 0. */
val QUOTE_ITEM_FACTORY: (String, Double, Double, Double, Int) -> QuoteItem =
    { desc, quantity, unitPrice, lineTotal, sortOrder ->
        QuoteItem(
            0L,
            0L,
            desc,
            quantity,
            unitPrice,
            lineTotal,
            sortOrder
        )
    }

/**
 * Takes the same arguments in the same order as the quote factory, so a caller can choose a
 * factory per item type and pass it identical parsed fields.
 */
val INVOICE_ITEM_FACTORY: (String, Double, Double, Double, Int) -> InvoiceItem =
    { desc, quantity, unitPrice, lineTotal, sortOrder ->
        InvoiceItem(
            0L,
            0L,
            desc,
            quantity,
            unitPrice,
            lineTotal,
            sortOrder
        )
    }

/**
 * The sale item takes one extra constructor argument between the two zeros and the description,
 * and this factory always passes null for it.
 */
val SALE_ITEM_FACTORY: (String, Double, Double, Double, Int) -> SaleItem =
    { desc, quantity, unitPrice, lineTotal, sortOrder ->
        SaleItem(
            0L,
            0L,
            null,
            desc,
            quantity,
            unitPrice,
            lineTotal,
            sortOrder
        )
    }
