/*
 * Holds the editable fields, per-field validation messages, save progress and lock reason for one
 * customer edit screen.
 */
package app.customers

import app.documents.LockReason

internal data class CustomerEditUiState(
    val customerId: Long,
    val name: String,
    val phone: String,
    val email: String,
    val address: String,
    val createdAt: Long,
    val nameError: String?,
    val phoneError: String?,
    val emailError: String?,
    val isSaving: Boolean,
    val savedCustomerId: Long?,
    val lockedReason: LockReason?,
)
