/*
 * Immutable snapshot of the forgot-password form, replaced through copy.
 */
package app.auth2

data class ForgotPasswordUiState(
    val email: String,
    val emailError: String?,
    val isSending: Boolean,
    val message: String?,
    val isError: Boolean,
)
