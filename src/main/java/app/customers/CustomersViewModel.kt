/*
 * Combines the repository's customer stream with the search query into one list-screen state. A
 * change to either input rebuilds both the full list and the filtered list.
 */
package app.customers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.items.CustomerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class CustomersViewModel(repository: CustomerRepository) : ViewModel() {

    /**
     * The screen writes the query here, and each new value runs the filter again.
     */
    val searchQuery = MutableStateFlow("")
    /**
     * Upstream stays collected for five seconds after the last subscriber leaves, and isLoading is
     * true only until the first combined value arrives.
     */
    val uiState: StateFlow<CustomersUiState> =
        combine(repository.observeCustomers(), searchQuery) { customers, query ->
            // Narrow the list to customers whose name or phone matches the query
            val filtered =
                if (query.isBlank()) {
                    // A blank query, including one of spaces only, shows every customer.
                    customers
                } else {
                    customers.filter {
                        // Name matching ignores case but phone matching does not, so "ann" finds
                        // "Anna" while a phone query must match the stored spacing.
                        it.name.contains(query, ignoreCase = true) || it.phone.contains(query)
                    }
                }
            CustomersUiState(
                allCustomers = customers,
                filteredCustomers = filtered,
                searchQuery = query,
                isLoading = false,
            )
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue =
                    CustomersUiState(
                        allCustomers = emptyList(),
                        filteredCustomers = emptyList(),
                        searchQuery = "",
                        isLoading = true,
                    ),
            )
}
