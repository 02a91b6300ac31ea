/*
 * Builds the quote list screen's state from the repository's live quotes and three user inputs.
 * Each on…Change method writes one MutableStateFlow, so combine filters and sorts again. uiState
 * starts as the default QuotesState with loading true, and the first combined value sets loading
 * to false. Upstream collection lasts five seconds past the last subscriber.
 */
package quotes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.QuoteStatus
import app.repository.QuoteRepository
import com.lorrivex.quickquote.data.db.entity.Quote
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import sort.SortOrder

/** The quote list: live quotes narrowed by the search text and status chip, in the chosen order. */
class QuotesViewModel(repository: QuoteRepository) : ViewModel() {

    private val search = MutableStateFlow("")
    private val statusFilter = MutableStateFlow<QuoteStatus?>(null)
    private val sort = MutableStateFlow(SortOrder.NEWEST)

    val uiState: StateFlow<QuotesState> =
        combine(repository.quoteDao.observeQuotes(), search, statusFilter, sort) { all, query, status, order ->
            val text = query.trim()
            // The search matches the quote number or the customer's name, ignoring case.
            val matching = all.filter { quote ->
                (status == null || quote.status == status) &&
                    (text.isEmpty() || quote.quoteNumber.contains(text, ignoreCase = true) ||
                        quote.customerName.contains(text, ignoreCase = true))
            }
            // The raw query goes into the state so the field shows what was typed. Only matching
            // uses the trimmed text, so " 0042 " matches quote number "Q-0042".
            QuotesState(query, status, order, matching.sortedWith(comparatorFor(order)), false)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), QuotesState())

    fun onSearchChange(value: String) {
        search.value = value
    }

    fun onStatusFilterChange(value: QuoteStatus?) {
        statusFilter.value = value
    }

    fun onSortChange(value: SortOrder) {
        sort.value = value
    }

    /**
     * sortedWith is stable, so quotes with equal createdAt or total keep the DAO's order.
     */
    private fun comparatorFor(order: SortOrder): Comparator<Quote> = when (order) {
        SortOrder.NEWEST -> compareByDescending { it.createdAt }
        SortOrder.OLDEST -> compareBy { it.createdAt }
        SortOrder.HIGHEST -> compareByDescending { it.total }
        SortOrder.LOWEST -> compareBy { it.total }
    }
}
