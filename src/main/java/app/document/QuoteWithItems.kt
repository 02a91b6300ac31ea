package app.document

import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem

/** A quote with its items in sortOrder. */
data class QuoteWithItems(val quote: Quote, val items: List<QuoteItem>)
