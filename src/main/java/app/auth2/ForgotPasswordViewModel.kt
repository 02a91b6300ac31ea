/*
 * Holds the forgot-password form state and sends a password-reset request for the entered address.
 * Text edits come in through onEmailChange. sendResetLink checks the trimmed address locally and
 * only then launches a coroutine that calls the auth client with the reset-password redirect URL.
 * The outcome is written back to the single state flow as a message with an error flag.
 */
package app.auth2

import androidx.lifecycle.ViewModel
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.auth.ResetPasswordArgs
import app.auth.SupabaseClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    private val authClient: SupabaseClient,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(
        ForgotPasswordUiState(
            email = "",
            emailError = null,
            isSending = false,
            message = null,
            isError = false,
        )
    )
    val uiState: StateFlow<ForgotPasswordUiState> = _uiState

    fun onEmailChange(value: String) {
        // Typing clears the field error and any earlier success or failure message, so stale
        // feedback disappears.
        _uiState.update { it.copy(email = value, emailError = null, message = null, isError = false) }
    }

    /** Asks the backend to e-mail a link that opens the app's reset-password screen. */
    fun sendResetLink() {
        val email = _uiState.value.email.trim()
        if (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _uiState.update { it.copy(emailError = "Enter a valid email address") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSending = true, message = null, isError = false) }
            authClient.sendResetLink(email, ResetPasswordArgs.REDIRECT_URL)
                .onSuccess {
                    _uiState.update {
                        it.copy(isSending = false, isError = false, message = "We sent a reset link to $email. Open it on this phone.")
                    }
                }
                .onFailure { e ->
                    _uiState.update {
                        // The exception's own message wins, and the fixed text is used only when
                        // that message is null.
                        it.copy(isSending = false, isError = true, message = e.message ?: "Couldn't send the reset link. Please try again.")
                    }
                }
        }
    }
}
