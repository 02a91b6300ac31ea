/*
 * Saves a new password through authClient using the stored access token, and tracks the save in
 * the sign-in view model's ui state. isSavingPassword is set before the request and cleared on
 * either outcome.
 */
package app.auth2

import kotlinx.coroutines.flow.update

/**
 * Only passwordError is cleared here, so an earlier errorMessage stays until it is replaced.
 */
internal suspend fun SignInViewModel.savePassword(email: String, password: String) {
    // Set before the request so the screen can show progress for the whole call.
    _uiState.update { it.copy(passwordError = null, isSavingPassword = true) }
    authClient
        .savePassword(authPreferences.accessToken ?: "", password)
        .fold(
            onSuccess = { _uiState.update { it.copy(loggedIn = true, isSavingPassword = false) } },
            onFailure = { error ->
                // A failed save still lets the user into the app.
                _uiState.update {
                    // loggedIn ends up true on both outcomes; only errorMessage differs.
                    it.copy(
                        isSavingPassword = false,
                        loggedIn = true,
                        errorMessage = error.message ?: "Couldn't save your password. You can try again later.",
                    )
                }
            },
        )
}
