package app.auth2

import app.auth.Plan

/** Everything the sign-in screen needs to render, pushed up by the view model. */
internal data class AuthUiState(
    val step: AuthStep = AuthStep.EMAIL,
    val chosenPlan: Plan? = null,
    val email: String = "",
    val emailError: String? = null,
    val code: String = "",
    val isSendingCode: Boolean = false,
    val isVerifying: Boolean = false,
    val errorMessage: String? = null,
    val infoMessage: String? = null,
    val loggedIn: Boolean = false,
    val password: String = "",
    val passwordError: String? = null,
    val fullName: String = "",
    val fullNameError: String? = null,
    val phone: String = "",
    val phoneError: String? = null,
    val businessName: String = "",
    val businessNameError: String? = null,
    val city: String = "",
    val isReturningUser: Boolean = false,
    val isPasswordLoggingIn: Boolean = false,
    val isCreatingAccount: Boolean = false,
    val newPassword: String = "",
    val newPasswordConfirm: String = "",
    val isSavingPassword: Boolean = false,
)
