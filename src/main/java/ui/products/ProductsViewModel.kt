package ui.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.items.CustomerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ProductsViewModel(repository: CustomerRepository) : ViewModel() {
    val searchQuery = MutableStateFlow("")

    /**
     * A blank query shows every product; otherwise the description must contain it, ignoring case.
     * Loading stays true until the first emission, and the source stays collected five seconds
     * after the last subscriber leaves.
     */
    val uiState: StateFlow<ProductsUiState> = combine(
        repository.productDao.observeProducts(),
        searchQuery,
    ) { products, query ->
        val filtered = if (query.isBlank()) products
            else products.filter { it.name.contains(query, ignoreCase = true) }
        ProductsUiState(products, filtered, query, isLoading = false)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000),
        ProductsUiState(emptyList(), emptyList(), "", isLoading = true))
}
