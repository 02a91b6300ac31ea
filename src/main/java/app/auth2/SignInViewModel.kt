package app.auth2

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.CodeSent
import app.auth.Failure
import app.auth.RateLimited
import app.auth.SupabaseClient
import app.auth.Plan
import app.sync.SyncManager
import app.ui.compose.AuthPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the sign-in flow; screens read uiState and only this class changes it.
 */
class SignInViewModel(
    internal val authClient: SupabaseClient,
    internal val authPreferences: AuthPreferences,
    internal val syncManager: SyncManager,

    ) : ViewModel() {

    internal val _uiState = MutableStateFlow(AuthUiState())
    internal val uiState: StateFlow<AuthUiState> = _uiState

    /**
     * Moves to the EMAIL step, remembering the chosen plan
     */
    fun showEmailStep(chosenPlan: Plan?) {
        _uiState.update { it.copy(
            step = AuthStep.EMAIL,
            chosenPlan = chosenPlan,
        ) }
    }

    /**
     * Validates the email, then calls Supabase to email a 6-digit code.
     */
    fun submitEmail() {
        // Trimmed so stray spaces from the text field neither fail the pattern nor get sent.
        val email = _uiState.value.email.trim()
        // Invalid input stops here with no network call; only emailError changes.
        if (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _uiState.update { it.copy(emailError = "Enter a valid email address") }
            return
        }

        viewModelScope.launch {
            // Old messages are cleared first so they never show beside the new result; every
            // branch below resets isSendingCode.
            _uiState.update { it.copy(isSendingCode = true, errorMessage = null, infoMessage = null) }

            val result = authClient.requestCode(email)

            when (result) {
                is CodeSent -> {
                    // The code field is reset so a code typed for an earlier request isn't carried
                    // into the new one.
                    _uiState.update { it.copy(
                        step = AuthStep.CODE,
                        code = "",
                        isSendingCode = false,
                        infoMessage = "We sent a 6-digit code to $email",
                    ) }
                }
                is RateLimited -> {
                    _uiState.update { it.copy(isSendingCode = false, errorMessage = "Please wait a bit before requesting another code.") }
                }
                is Failure -> {
                    _uiState.update { it.copy(isSendingCode = false, errorMessage = result.message) }
                }
            }
        }
    }

    /**
     * Switches between the returning-user and new-user sign-in, clearing errors
     */
    fun toggleReturningUser() {
        // Errors are cleared so a message from one mode doesn't remain after switching.
        _uiState.update { it.copy(
            errorMessage = null,
            passwordError = null,
            isReturningUser = !it.isReturningUser,
        ) }
    }

    /**
     * Verifies the code for the given email. On success the session is saved,
     * the flow moves to the SET_PASSWORD step and local data is synced.
     * @param email - user email the code was sent to
     * @param code - code to check against
     */
    fun verifyCode(email: String, code: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isVerifying = true, errorMessage = null, infoMessage = null) }

            val result = authClient.verify(email, code)

            // The session is saved before the step changes, and sync runs in its own coroutine so
            // the step change never waits for it.
            result.onSuccess { session ->
                authPreferences.saveSession(email, session)

                // Logged in — move to the set-password step
                _uiState.update { it.copy(
                    step = AuthStep.SET_PASSWORD,
                    isVerifying = false,
                ) }

                // Sync local data now that the user is signed in.
                viewModelScope.launch { syncManager.runSync() }
            }.onFailure { e ->
                _uiState.update { it.copy(
                    isVerifying = false,
                    errorMessage = e.message ?: "That code is incorrect or expired.",
                ) }
            }

        }
    }

    /** Code field: digits only, at most six. */
    fun onCodeChange(value: String) {
        _uiState.update { it.copy(code = value.filter { c -> c.isDigit() }.take(6), errorMessage = null) }
    }

    fun onEmailChange(value: String) {
        _uiState.update { it.copy(email = value, emailError = null, errorMessage = null) }
    }

    fun onFullNameChange(value: String) {
        _uiState.update { it.copy(fullName = value, fullNameError = null, errorMessage = null) }
    }

    fun onBusinessNameChange(value: String) {
        _uiState.update { it.copy(businessName = value, businessNameError = null, errorMessage = null) }
    }

    fun onPhoneChange(value: String) {
        _uiState.update { it.copy(phone = value, phoneError = null, errorMessage = null) }
    }

    fun onCityChange(value: String) {
        _uiState.update { it.copy(city = value, errorMessage = null) }
    }

    fun onPasswordChange(value: String) {
        _uiState.update { it.copy(password = value, passwordError = null, errorMessage = null) }
    }

    fun onNewPasswordChange(value: String) {
        _uiState.update { it.copy(newPassword = value, passwordError = null) }
    }

    fun onNewPasswordConfirmChange(value: String) {
        _uiState.update { it.copy(newPasswordConfirm = value, passwordError = null) }
    }

    /** The password after a code sign-in is optional: skipping it finishes the sign-in. */
    fun skipPassword() {
        _uiState.update { it.copy(loggedIn = true) }
    }

    /** Marks the empty fields of the create-account form; true when it can be sent. */
    fun checkAccountForm(): Boolean {
        val s = _uiState.value
        val checked = s.copy(
            fullNameError = if (s.fullName.isBlank()) "Enter your full name" else null,
            phoneError = if (s.phone.isBlank()) "Enter your phone number" else null,
            businessNameError = if (s.businessName.isBlank()) "Enter your business name" else null,
            passwordError = if (s.password.length < 6) "Use at least 6 characters." else null,
        )
        _uiState.value = checked
        return checked.fullNameError == null && checked.phoneError == null &&
            checked.businessNameError == null && checked.passwordError == null
    }
}
