package ui.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.sales.SearchFilterContinuation
import app.items.CustomerRepository
import com.lorrivex.quickquote.data.db.entity.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ProductsViewModel(repository: CustomerRepository) : ViewModel() {
    val searchQuery = MutableStateFlow("")

    /**
     * A blank query shows every product; otherwise the name or the SKU must contain it, ignoring
     * case (SearchFilterContinuation kind 1).
     * Loading stays true until the first emission, and the source stays collected five seconds
     * after the last subscriber leaves.
     */
    val uiState: StateFlow<ProductsUiState> = combine(
        repository.productDao.observeProducts(),
        searchQuery,
        @Suppress("UNCHECKED_CAST")
        (SearchFilterContinuation(3, null, 1) as suspend (List<Product>, String) -> ProductsUiState),
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000),
        ProductsUiState(emptyList(), emptyList(), "", isLoading = true))
}
