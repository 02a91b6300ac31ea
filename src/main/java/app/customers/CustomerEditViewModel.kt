/*
 * Backs a customer edit screen by filling a blank state from the repository when a positive id is
 * given, then validating and saving what the screen submits. All results go through one state
 * flow, which is exposed read-only as state and writable as mutableState. saveCustomer suspends,
 * so the caller must launch it. It keeps isSaving set while the repository call runs and records
 * the returned id as savedCustomerId.
 */
package app.customers

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.items.CustomerRepository
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.entity.Customer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CustomerEditViewModel(
    private val repository: CustomerRepository,
    private val authPreferences: AuthPreferences,
    private val customerId: Long?,
) : ViewModel() {

    /**
     * Starts with id 0 and the current time as the creation time, so a new customer keeps that
     * timestamp unless a load replaces it.
     */
    private val _state = MutableStateFlow(CustomerEditUiState(customerId = 0, name = "", phone = "", email = "", address = "", createdAt = System.currentTimeMillis(), nameError = null, phoneError = null, emailError = null, isSaving = false, savedCustomerId = null, lockedReason = null))
    val state: StateFlow<CustomerEditUiState> = _state
    internal val mutableState: MutableStateFlow<CustomerEditUiState> get() = _state

    init {
        // A null or non-positive id means a new customer, so nothing is loaded.
        if (customerId != null && customerId > 0) {
            viewModelScope.launch { loadCustomer() }
        }
    }

    private suspend fun loadCustomer() {
        // If the repository finds no customer, the blank state stays.
        val customer = repository.getCustomer(customerId!!) ?: return
        _state.update {
            it.copy(
                customerId = customer.id,
                name = customer.name,
                phone = customer.phone,
                email = customer.email.orEmpty(),
                address = customer.address.orEmpty(),
                createdAt = customer.createdAt,
            )
        }
    }

    suspend fun saveCustomer(value: CustomerEditUiState) {
        // Name and phone are required; an e-mail, when given, must look like one. Nothing is saved
        // while any of them is wrong.
        val nameError = if (value.name.isBlank()) "Enter the customer's name" else null
        val phoneError = if (value.phone.isBlank()) "Enter a phone number" else null
        val emailError = if (value.email.isNotBlank() && !Patterns.EMAIL_ADDRESS.matcher(value.email.trim()).matches()) "Enter a valid email address" else null
        val valid = nameError == null && phoneError == null && emailError == null
        // isSaving becomes true only when every check passes; errors from an earlier attempt are
        // cleared or replaced here.
        _state.update { it.copy(nameError = nameError, phoneError = phoneError, emailError = emailError, isSaving = valid) }
        if (!valid) return
        // Text is trimmed, so " Ann " is saved as "Ann", and a blank e-mail or address is stored
        // as null.
        val customer = Customer(id = value.customerId, name = value.name.trim(), phone = value.phone.trim(), email = value.email.trim().takeIf(String::isNotBlank), address = value.address.trim().takeIf(String::isNotBlank), createdAt = value.createdAt, updatedAt = System.currentTimeMillis())
        val savedId = repository.saveCustomer(customer)
        _state.update { it.copy(isSaving = false, savedCustomerId = savedId) }
    }
}
