/*
 * Signs up through authClient. It first clears the form's errors and shows progress, then builds
 * the profile metadata. On success it saves the session, marks the user logged in and starts a
 * sync. On failure it shows an error and switches to the log-in form when the account already
 * exists. The call suspends until the backend answers, while the sync runs on its own in
 * viewModelScope.
 */
package app.auth2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every outcome below resets isCreatingAccount, so the busy flag set here never stays on after the
 * request.
 */
internal suspend fun SignInViewModel.createAccount(email: String, password: String, fullName: String, phone: String, businessName: String, city: String) {
    // All five error fields are cleared together, so messages from an earlier attempt do not stay
    // next to the new result.
    _uiState.update {
        it.copy(
            errorMessage = null,
            passwordError = null,
            fullNameError = null,
            phoneError = null,
            businessNameError = null,
            isCreatingAccount = true,
        )
    }
    // "city" is only sent when it was filled in.
    val metadata = buildMap {
        // The keys are sent as written, and full name, phone and business name go in even when
        // empty.
        put("full_name", fullName)
        put("phone", phone)
        put("business_name", businessName)
        // A whitespace-only city also counts as blank and is left out.
        if (!city.isBlank()) {
            put("city", city)
        }
    }
    // saveSession is called before loggedIn is set, on both this path and the log-in path.
    authClient
        .createAccount(email, password, metadata)
        .fold(
            onSuccess = { session ->
                authPreferences.saveSession(email, session)
                _uiState.update { it.copy(loggedIn = true, isCreatingAccount = false) }
                // Start a sync right after the account is created.
                viewModelScope.launch { syncManager.runSync() }
            },
            // If an account already exists for this email, switch to the log-in form.
            onFailure = { error ->
                if (error.message == "ACCOUNT_EXISTS") {
                    // The match is exact and case-sensitive. Any other failure text leaves
                    // isReturningUser unchanged.
                    _uiState.update {
                        // errorMessage now tells the user to log in, replacing any earlier text.
                        it.copy(
                            isCreatingAccount = false,
                            isReturningUser = true,
                            errorMessage = "An account already exists for this email — log in below.",
                        )
                    }
                } else {
                    // A failure without a message falls back to the generic text.
                    _uiState.update {
                        // For example, a failure whose message is "timeout" shows "timeout" as the
                        // error.
                        it.copy(
                            isCreatingAccount = false,
                            errorMessage = error.message ?: "Couldn't create the account. Please try again.",
                        )
                    }
                }
            },
        )
}
