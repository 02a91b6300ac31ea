/*
 * Holds the sales history state; the defaults give empty lists and isLoading true until the view
 * model emits its first combined value.
 */
package app.billing.sales

import com.lorrivex.quickquote.data.db.entity.Sale

data class SalesHistoryUiState(
    val allSales: List<Sale> = emptyList(),
    val filteredSales: List<Sale> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true
)
