/*
 * Sets a new password using tokens handed in at construction, then stores them as the signed-in
 * session. Field edits update the state flow and clear both errors. setPassword marks saving and
 * calls the auth client with the access token. On success it saves the session under the given
 * email and sets done; on failure it shows the exception message or a fallback.
 */
package app.auth2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthSession
import app.auth.SupabaseClient
import app.ui.compose.AuthPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ResetPasswordViewModel(
    private val authClient: SupabaseClient,
    private val authPreferences: AuthPreferences,

    private val accessToken: String,
    private val refreshToken: String,
    private val email: String?,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(
        ResetPasswordUiState(
            newPassword = "",
            newPasswordConfirm = "",
            isSaving = false,
            passwordError = null,
            errorMessage = null,
            done = false,
        )
    )
    val uiState: StateFlow<ResetPasswordUiState> = _uiState

    /**
     * Saves [password] as the new password, then stores the session
     */
    fun setPassword(password: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, passwordError = null, errorMessage = null) }

            // Sends the password argument as given; the newPassword and newPasswordConfirm fields
            // in state are not read here.
            val result = authClient.updatePassword(accessToken, password)

            result.onSuccess {
                // The session is built from the constructor's tokens rather than from the update
                // result, and a null email is saved as an empty string.
                authPreferences.saveSession(
                    email ?: "",
                    AuthSession(accessToken, refreshToken, 3600L)
                )
                _uiState.update { it.copy(isSaving = false, done = true) }
            }.onFailure { e ->
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        errorMessage = e.message
                            ?: "Couldn't save your password. Please try again."
                    )
                }
            }
        }
    }

    fun onNewPasswordChange(value: String) {
        _uiState.update { it.copy(newPassword = value, passwordError = null, errorMessage = null) }
    }

    fun onNewPasswordConfirmChange(value: String) {
        _uiState.update { it.copy(newPasswordConfirm = value, passwordError = null, errorMessage = null) }
    }
}
