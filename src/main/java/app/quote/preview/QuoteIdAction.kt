package app.quote.preview

import com.lorrivex.quickquote.data.db.entity.Quote

/** Hands the quote's id to [navigator]. */
fun QuoteIdAction(navigator: (Long?) -> Unit, quote: Quote): () -> Unit = {
    navigator(quote.id)
}
