/*
 * Holds the invoice list screen's state. The DAO's invoice stream is combined with the chosen
 * filter and sort, and a change to any of the three recomputes the whole filtered, sorted list.
 * The setters only push a new value into their flow, and combine produces the new uiState.
 */
package invoices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dao.InvoiceDaoImpl
import app.model.InvoiceStatus
import app.quote.ui.InvoiceListState
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.entity.Invoice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The invoice list: every invoice not deleted, narrowed by a status filter and sorted. */
class InvoicesViewModel(invoiceRepository: InvoiceRepository) : ViewModel() {
    private val filter = MutableStateFlow(InvoiceFilter.ALL)
    private val sort = MutableStateFlow(InvoiceSort.NEWEST)

    /**
     * Needs the repository's dao to be an InvoiceDaoImpl, or building the view model throws
     * ClassCastException. The element cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private val invoices = (invoiceRepository.dao as InvoiceDaoImpl).observeInvoices() as Flow<List<Invoice>>

    /**
     * The stream stays collected for five seconds after the last collector leaves, so a brief gap
     * does not restart it. Until the first emission, collectors see the default
     * InvoiceListState().
     */
    val uiState: StateFlow<InvoiceListState> =
        combine(invoices, filter, sort) { list, filter, sort ->
            val now = System.currentTimeMillis()
            // now is read once per recompute and no timer runs, so an invoice turns overdue in the
            // list only when one of the three flows emits again.
            val kept = list.filter { invoice ->
                when (filter) {
                    InvoiceFilter.ALL -> true
                    InvoiceFilter.UNPAID -> invoice.status == InvoiceStatus.UNPAID
                    // Example: an UNPAID invoice with dueDate 1000 and now 1001 is kept; one whose
                    // dueDate equals now is not.
                    InvoiceFilter.OVERDUE -> isOverdue(invoice, now)
                    InvoiceFilter.PAID -> invoice.status == InvoiceStatus.PAID
                    InvoiceFilter.CANCELLED -> invoice.status == InvoiceStatus.CANCELLED
                }
            }
            InvoiceListState(kept.sortedWith(comparatorFor(sort)), filter, sort, isLoading = false)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), InvoiceListState())

    fun setFilter(value: InvoiceFilter) {
        filter.value = value
    }

    fun setSort(value: InvoiceSort) {
        sort.value = value
    }

    /** The same orders as SortComparator kinds 1-4 (created or total, ascending or descending). */
    private fun comparatorFor(sort: InvoiceSort): Comparator<Invoice> = when (sort) {
        InvoiceSort.OLDEST -> compareBy { it.createdAt }
        InvoiceSort.LOWEST -> compareBy { it.total }
        InvoiceSort.HIGHEST -> compareByDescending { it.total }
        else -> compareByDescending { it.createdAt }
    }
}
