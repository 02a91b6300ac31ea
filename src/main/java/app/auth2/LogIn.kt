/*
 * Logs in with e-mail and password through authClient. On success it saves the session and starts
 * a sync; on failure it shows an error.
 */
package app.auth2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Clears errors and sets isPasswordLoggingIn. Both outcomes reset it, and a sync only starts on
 * success.
 */
internal suspend fun SignInViewModel.logIn(email: String, password: String) {
    // Only errorMessage and passwordError are cleared, and the sign-up field errors stay as they
    // were.
    _uiState.update { it.copy(errorMessage = null, passwordError = null, isPasswordLoggingIn = true) }
    // The call suspends until the backend answers. On success, launch returns right away, so the
    // sync finishes after logIn has returned.
    authClient
        .logIn(email, password)
        .fold(
            onSuccess = { session ->
                authPreferences.saveSession(email, session)
                _uiState.update { it.copy(loggedIn = true, isPasswordLoggingIn = false) }
                viewModelScope.launch { syncManager.runSync() }
            },
            onFailure = { error ->
                _uiState.update {
                    // Any failure without a message shows the wrong-credentials text, whatever the
                    // actual cause.
                    it.copy(
                        isPasswordLoggingIn = false,
                        errorMessage = error.message ?: "Incorrect email or password.",
                    )
                }
            },
        )
}
