/*
 * Exposes all sales, plus those matching a search query, as one state flow. Each emission from the
 * DAO's sales flow or from searchQuery reruns the filter. The result is shared in viewModelScope
 * while it is collected, and it stays active five seconds after the last collector leaves.
 */
package app.billing.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.items.SaleRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SalesHistoryViewModel(repository: SaleRepository) : ViewModel() {

    /**
     * Screens write the query here, and each new value recomputes uiState.
     */
    val searchQuery = MutableStateFlow("")

    /**
     * A blank query keeps every sale. Otherwise a sale matches on a case-insensitive substring of
     * its sale number or customer name, so "inv" matches "INV-0042". A null customer name counts
     * as empty and matches no non-blank query.
     */
    val uiState: StateFlow<SalesHistoryUiState> = combine(
        repository.saleDao.getAllSales(),
        searchQuery
    ) { sales, query ->
        SalesHistoryUiState(
            searchQuery = query,
            isLoading = false,
            allSales = sales,
            filteredSales = if (query.isBlank()) sales
                else sales.filter { sale ->
                    sale.saleNumber.contains(query, ignoreCase = true)
                        ||
                    sale.customerName.orEmpty().contains(query, ignoreCase = true)
                }
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = SalesHistoryUiState()
    )
}
