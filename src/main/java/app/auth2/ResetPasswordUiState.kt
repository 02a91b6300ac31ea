/*
 * Immutable snapshot of the reset-password form, replaced through copy by its view model.
 */
package app.auth2

data class ResetPasswordUiState(
    val newPassword: String,
    val newPasswordConfirm: String,
    val isSaving: Boolean,
    val passwordError: String?,
    val errorMessage: String?,
    val done: Boolean,
)
