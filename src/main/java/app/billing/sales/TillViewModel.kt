/*
 * Keeps the till's state in one flow and changes it only through atomic update calls. A collector
 * started at construction copies the product list into the state. Each user action rewrites a copy
 * of the state, and checkout hands a snapshot to saveSale, which writes the sale and replaces the
 * state. Stock problems are reported through the state's error field, not thrown.
 */
package app.billing.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.items.CustomerRepository
import app.items.SaleRepository
import app.model.PaymentMethod
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Product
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
     * Starts with VAT settings read from preferences; saveSale rebuilds the state the same way
     * after each sale.
     */
    internal val _uiState = MutableStateFlow(
        TillUiState(
            vatEnabled = preferences.prefs.getBoolean("vat_default_enabled", true),
            vatRate = preferences.getDefaultVatRate(),
        )
    )
    val uiState: StateFlow<TillUiState> = _uiState
    /** The same flow under the name the Java till shell writes it by. */
    @JvmField internal val uiStateFlow: MutableStateFlow<TillUiState> = _uiState

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message

    init {
        viewModelScope.launch {
            // Runs until the view model is cleared; each emitted list replaces the products
            // without touching the cart.
            productRepository.productDao.observeAll().collect { products ->
                _uiState.update { it.copy(products = products) }
            }
        }
    }

    /**
     * A missing key leaves the state unchanged. Reaching zero or below removes the line. Going
     * past availableStock keeps the old quantity and sets an error, e.g. stock 3.0 shows Only 3
     * left and stock 2.5 shows Only 2.5 left.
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
                    val stockLabel = if (available == available.toLong().toDouble()) available.toLong().toString() else available.toString()
                    state.copy(error = "Only $stockLabel left in stock.")
                } else {
                    state.copy(cart = state.cart.map { if (it.key == key) it.copy(quantity = next) else it }, error = null)
                }
            }
        }
    }
    /**
     * A product already in the cart gains one, within its tracked stock; a new line is refused
     * when tracked stock is 0 or less. Untracked products carry no stock limit.
     */
    fun addProduct(product: Product) {
        _uiState.update { state ->
            val line = state.cart.firstOrNull { it.productId == product.id }
            when {
                line != null -> {
                    val next = line.quantity + 1
                    // Repeat taps check the product's current stock, not the availableStock saved
                    // on the line.
                    if (product.trackStock && next > product.stockQuantity) {
                        val count = product.stockQuantity
                        val shown = if (count == count.toLong().toDouble()) count.toLong().toString() else count.toString()
                        state.copy(error = "Only $shown left in stock.")
                    } else {
                        state.copy(cart = state.cart.map { if (it.key == line.key) it.withQuantity(next) else it }, error = null)
                    }
                }
                // Only reached for a product not yet in the cart.
                product.trackStock && product.stockQuantity <= 0.0 -> state.copy(error = "${product.name} is out of stock.")
                else -> state.copy(
                    cart = state.cart + CartLine(product.id, product.name, 1.0, product.unitPrice, product.stockQuantity.takeIf { product.trackStock }),
                    error = null,
                )
            }
        }
    }

    // A custom line has no product and so no stock limit.
    fun addCustomItem(description: String, quantity: Double, unitPrice: Double) {
        // Quantity and price are used as given; nothing here checks them for zero or negative
        // values.
        _uiState.update { it.copy(cart = it.cart + CartLine(productId = null, description = description, quantity = quantity, unitPrice = unitPrice, availableStock = null)) }
    }

    fun setSearchQuery(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    fun selectCustomer(customer: Customer) {
        _uiState.update { it.copy(customerId = customer.id, customerName = customer.name) }
    }

    // Back to a walk-in sale.
    fun clearCustomer() {
        _uiState.update { it.copy(customerId = null, customerName = "") }
    }

    fun setPaymentMethod(method: PaymentMethod) {
        // Leaving cash clears the tendered text, so changeDue and the saved amountTendered become
        // null.
        _uiState.update { it.copy(paymentMethod = method, amountTenderedText = if (method == PaymentMethod.CASH) it.amountTenderedText else "") }
    }

    fun setAmountTendered(text: String) {
        _uiState.update { it.copy(amountTenderedText = text) }
    }

    // Saves the cart as a sale; isSaving holds until saveSale replaces the state.
    fun checkout() {
        // The snapshot is taken right after the flag is set. Edits made before the save finishes
        // are not in the sale, and the reset in saveSale then replaces them.
        _uiState.update { it.copy(isSaving = true) }
        val state = _uiState.value
        viewModelScope.launch { saveSale(state) }
    }
}
