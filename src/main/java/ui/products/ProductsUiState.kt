/*
 * Holds all products, the search-filtered subset, the query and a loading flag.
 */
package ui.products

import com.lorrivex.quickquote.data.db.entity.Product

data class ProductsUiState(val allProducts: List<Product>,
    val filteredProducts: List<Product>,
    val searchQuery: String, val isLoading: Boolean)
