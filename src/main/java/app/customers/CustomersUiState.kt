/*
 * Snapshot of the customer list screen: full list, filtered list, query and loading flag.
 */
package app.customers

import com.lorrivex.quickquote.data.db.entity.Customer

internal data class CustomersUiState(
    val allCustomers: List<Customer>,
    val filteredCustomers: List<Customer>,
    val searchQuery: String,
    val isLoading: Boolean,
)
