/*
 * Drives the account sign-in flow from the view model's UI state: the current step picks which
 * content fills the scroll area, and a logged-in flag ends the flow. On the e-mail step, one flag
 * switches between a password log-in form and an account-creation form, and both write each
 * keystroke back through view-model change handlers. Log-in and account creation are suspend calls
 * launched in the view model's scope. An effect watches loggedIn and hands the chosen plan to the
 * caller, and callers holding a composer enter through the second accountSection.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.auth.Plan
import app.auth2.AuthStep
import app.auth2.AuthUiState
import app.auth2.createAccount
import app.auth2.logIn
import app.auth2.SignInViewModel
import app.auth2.forgotPasswordButton
import app.auth2.loginWithCodeButton
import app.ui.account.AccountScreens
import app.ui.account.AuthMessage
import app.ui.account.EnterCodeContent
import app.ui.account.PasswordSetupContent
import kotlinx.coroutines.launch

/** Route `account_login`: sign in by e-mail code, log in with a password or create an account. */
object SignInScreen {

    /**
     * [onLoggedIn] gets the plan chosen before signing in (or null) once the user is in;
     * [onBack] leaves, [onForgotPassword] opens the reset-link screen.
     */
    @Composable
    fun accountSection(
        viewModel: SignInViewModel,
        onLoggedIn: (Plan?) -> Any?,
        onBack: () -> Any?,
        onForgotPassword: () -> Any?,
    ) {
        // One state object feeds the step switch, every field, the messages and the loading flags.
        val state by viewModel.uiState.collectAsState()
        // Keyed on loggedIn, the effect runs when the flag changes and calls onLoggedIn only while
        // it is true, with the plan read at that moment. A state that starts out logged in fires
        // it on first composition.
        LaunchedEffect(state.loggedIn) {
            if (state.loggedIn) onLoggedIn(state.chosenPlan)
        }
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(4.dp)) {
                IconButton(onClick = { onBack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
                Text("Account", style = MaterialTheme.typography.titleLarge)
            }
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 24.dp)
            ) {
                // The code and password-setup steps take the same state and view model; only the
                // e-mail step gets the forgot-password callback.
                when (state.step) {
                    AuthStep.EMAIL -> EmailStep(state, viewModel, onForgotPassword)
                    AuthStep.CODE -> EnterCodeContent(state, viewModel)
                    AuthStep.SET_PASSWORD -> PasswordSetupContent(state, viewModel)
                }
            }
        }
    }

    /** The entry NavRouteContent calls, with the composer passed in. */
    @JvmName("accountSectionEntry")
    fun accountSection(
        viewModel: SignInViewModel,
        onLoggedIn: (Plan?) -> Any?,
        onBack: () -> Any?,
        onForgotPassword: () -> Any?,
        composer: S.p_2,
        changed: Int,
    ) {
        // @JvmName gives this overload its own JVM name. The composable overload is run as a
        // function of a Composer and an Int, here with 1 as the flags rather than the 0 the other
        // entries pass.
        val content: @Composable () -> Unit = { accountSection(viewModel, onLoggedIn, onBack, onForgotPassword) }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 1)
    }

    /**
     * Emits its pieces straight into the caller's scrolling Column, so each Spacer here adds a
     * vertical gap between them.
     */
    @Composable
    private fun EmailStep(state: AuthUiState, viewModel: SignInViewModel, onForgotPassword: () -> Any?) {
        Text("Log in or create an account", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        Text(
            "We'll email you a 6-digit code to sign in.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(16.dp))
        AccountScreens.TextInput(
            value = state.email,
            onValueChange = viewModel::onEmailChange,
            label = "Email",
            isError = state.emailError != null,
            errorText = state.emailError,
            keyboardType = 6,
        )
        Spacer(Modifier.height(8.dp))
        // Info and error messages are separate state fields, so both can be shown at once, info
        // first.
        AuthMessage(state.infoMessage, isError = false)
        AuthMessage(state.errorMessage, isError = true)
        Spacer(Modifier.height(8.dp))
        // The code request goes through submitEmail, and the button shows its loading state while
        // isSendingCode is true.
        AccountScreens.PrimaryButton(text = "Email me a code", onClick = viewModel::submitEmail, loading = state.isSendingCode)
        Spacer(Modifier.height(16.dp))
        HorizontalDivider()
        Spacer(Modifier.height(16.dp))
        // isReturningUser picks the log-in form or the create-account form. Both bind
        // state.password, so a typed password survives toggling between them.
        if (state.isReturningUser) {
            Text("Log in with your password", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(8.dp))
            AccountScreens.TextInput(
                value = state.password,
                onValueChange = viewModel::onPasswordChange,
                label = "Password",
                isError = state.passwordError != null,
                errorText = state.passwordError,
                isPassword = true,
            )
            Spacer(Modifier.height(8.dp))
            // The click reads the current state through the delegate and trims the e-mail but not
            // the password, so spaces in a password are sent as typed. It launches in
            // viewModelScope, so the log-in keeps running if this screen leaves composition.
            AccountScreens.PrimaryButton(
                text = "Log in",
                onClick = {
                    viewModel.viewModelScope.launch { viewModel.logIn(state.email.trim(), state.password) }
                },
                loading = state.isPasswordLoggingIn,
            )
            Row(Modifier.fillMaxWidth()) {
                TextButton(onClick = { onForgotPassword() }) { forgotPasswordButton() }
            }
            Row(Modifier.fillMaxWidth()) {
                // This second path calls the same submitEmail as the primary button above.
                TextButton(onClick = viewModel::submitEmail) { loginWithCodeButton() }
            }
            AccountScreens.TextActionButton(text = "New here? Create an account", onClick = viewModel::toggleReturningUser)
        } else {
            Text("Create an account", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(8.dp))
            AccountScreens.TextInput(
                value = state.fullName, onValueChange = viewModel::onFullNameChange, label = "Full name",
                isError = state.fullNameError != null, errorText = state.fullNameError,
            )
            AccountScreens.TextInput(
                value = state.phone, onValueChange = viewModel::onPhoneChange, label = "Phone",
                isError = state.phoneError != null, errorText = state.phoneError, keyboardType = 4,
            )
            AccountScreens.TextInput(
                value = state.businessName, onValueChange = viewModel::onBusinessNameChange, label = "Business name",
                isError = state.businessNameError != null, errorText = state.businessNameError,
            )
            // City has no error wiring, so no message can appear under it.
            AccountScreens.TextInput(value = state.city, onValueChange = viewModel::onCityChange, label = "City (optional)")
            AccountScreens.TextInput(
                value = state.password, onValueChange = viewModel::onPasswordChange, label = "Password",
                isError = state.passwordError != null, errorText = state.passwordError, isPassword = true,
            )
            Spacer(Modifier.height(8.dp))
            // Creation starts only when checkAccountForm returns true. Text fields are trimmed
            // before sending, so a city typed as '  North Side ' goes out as 'North Side', while
            // the password is sent untouched.
            AccountScreens.PrimaryButton(
                text = "Create account",
                onClick = {
                    if (viewModel.checkAccountForm()) {
                        // Launched in viewModelScope with values read at click time, so leaving
                        // the screen does not cancel account creation.
                        viewModel.viewModelScope.launch {
                            viewModel.createAccount(
                                state.email.trim(), state.password, state.fullName.trim(), state.phone.trim(),
                                state.businessName.trim(), state.city.trim(),
                            )
                        }
                    }
                },
                loading = state.isCreatingAccount,
            )
            AccountScreens.TextActionButton(text = "Already have an account? Log in", onClick = viewModel::toggleReturningUser)
        }
    }
}
