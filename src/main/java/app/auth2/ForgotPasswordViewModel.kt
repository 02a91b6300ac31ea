package app.auth2

import androidx.lifecycle.ViewModel
import app.auth.SupabaseClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ForgotPasswordViewModel(
    private val authClient: SupabaseClient,
) : ViewModel() {

    /**
     * Starts idle: empty email, no error or message, nothing sending.
     */
    private val _uiState = MutableStateFlow(
        ForgotPasswordUiState(
            email = "",
            emailError = null,
            isSending = false,
            message = null,
            isError = false,
        )
    )
    /**
     * Read-only view of the state above.
     */
    val uiState: StateFlow<ForgotPasswordUiState> = _uiState
}
