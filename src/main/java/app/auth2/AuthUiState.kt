package app.auth2

import app.documents.SavedDocument

/** Everything the sign-in screen needs to render, pushed up by the view model. */
internal data class AuthUiState(
    val step: AuthStep,
    val chosenPlan: SavedDocument?,
    val email: String,
    val emailError: String?,
    val code: String,
    val isSendingCode: Boolean,
    val isVerifying: Boolean,
    val errorMessage: String?,
    val infoMessage: String?,
    val loggedIn: Boolean,
    val password: String,
    val passwordError: String?,
    val fullName: String,
    val fullNameError: String?,
    val phone: String,
    val phoneError: String?,
    val businessName: String,
    val businessNameError: String?,
    val city: String,
    val isReturningUser: Boolean,
    val isPasswordLoggingIn: Boolean,
    val isCreatingAccount: Boolean,
    val newPassword: String,
    val newPasswordConfirm: String,
    val isSavingPassword: Boolean,
)
