package app.billing.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.items.CustomerRepository
import app.items.SaleRepository
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TillViewModel(
    private val productRepository: CustomerRepository,
    internal val saleRepository: SaleRepository,
    internal val preferences: AppPreferences,
    private val authPreferences: AuthPreferences,
) : ViewModel() {

    /**
     * Initial VAT settings come from preferences, using the same reads as the reset after a sale.
     */
    internal val _uiState = MutableStateFlow(
        TillUiState(
            vatEnabled = preferences.prefs.getBoolean("vat_default_enabled", true),
            vatRate = preferences.getDefaultVatRate(),
        )
    )
    val uiState: StateFlow<TillUiState> = _uiState

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message

    init {
        viewModelScope.launch {
            // Products follow the DAO flow until viewModelScope is cancelled.
            productRepository.productDao.observeAll().collect { products ->
                _uiState.update { it.copy(products = products) }
            }
        }
    }

    /**
     * An unknown key leaves state unchanged; zero or below removes the line; going over stock
     * keeps the old quantity and sets an error.
     */
    fun changeQuantity(key: Long, delta: Double) {
        _uiState.update { state ->
            val line = state.cart.firstOrNull { it.key == key } ?: return@update state
            val next = line.quantity + delta
            if (next <= 0) {
                state.copy(cart = state.cart.filterNot { it.key == key })
            } else {
                val available = line.availableStock
                if (available != null && next > available) {
                    // Whole stock prints without decimals: 5.0 shows as 5, 2.5 stays 2.5.
                    val stockLabel = if (available == available.toLong().toDouble()) available.toLong().toString() else available.toString()
                    state.copy(error = "Only $stockLabel left in stock.")
                } else {
                    // A successful change clears any earlier stock error.
                    state.copy(cart = state.cart.map { if (it.key == key) it.copy(quantity = next) else it }, error = null)
                }
            }
        }
    }
}
