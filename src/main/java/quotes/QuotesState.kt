package quotes

import app.model.QuoteStatus
import com.lorrivex.quickquote.data.db.entity.Quote
import sort.SortOrder

/** The quote list as shown: the search text, the chosen status chip and sort, and the matching quotes. */
data class QuotesState(
    val search: String = "",
    val statusFilter: QuoteStatus? = null,
    val sort: SortOrder = SortOrder.NEWEST,
    val quotes: List<Quote> = emptyList(),
    val loading: Boolean = true,
)
