/*
 * Builds the password forms of the account flow. PasswordSetupContent is the optional step after a
 * code sign-in. NewPasswordForm holds the two password fields and the save button with its local
 * checks, and the reset-password screen uses it too. The form keeps no state of its own: values,
 * errors and the saving flag come in as parameters, and every change goes back through callbacks,
 * here wired to SignInViewModel and its _uiState.
 */
package app.ui.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.auth2.AuthUiState
import app.auth2.savePassword
import app.auth2.SignInViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** After a code sign-in: an optional password for later log-ins; it can be skipped. */
@Composable
internal fun PasswordSetupContent(state: AuthUiState, viewModel: SignInViewModel) {
    Column {
        Text("Set a password", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        Text(
            "Add a password so you can also log in without a code.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(16.dp))
        // A validation error is written straight into the view model's _uiState by copying the
        // state with the new passwordError. Saving is launched in viewModelScope, so it isn't tied
        // to this composition, and it calls savePassword with the trimmed e-mail.
        NewPasswordForm(
            newPassword = state.newPassword,
            newPasswordConfirm = state.newPasswordConfirm,
            passwordError = state.passwordError,
            errorMessage = state.errorMessage,
            saving = state.isSavingPassword,
            onNewPasswordChange = viewModel::onNewPasswordChange,
            onNewPasswordConfirmChange = viewModel::onNewPasswordConfirmChange,
            onPasswordError = { error -> viewModel._uiState.update { it.copy(passwordError = error) } },
            onSave = { viewModel.viewModelScope.launch { viewModel.savePassword(state.email.trim(), state.newPassword) } },
        )
        // Skip goes straight to skipPassword without looking at the fields.
        AccountScreens.TextActionButton(text = "Skip for now", onClick = viewModel::skipPassword)
    }
}

/**
 * The new password entered twice, with its save button: fewer than 6 characters or a confirmation
 * that differs sets [onPasswordError]'s message instead of saving. Shared by the password set-up
 * after a code sign-in and the reset-password screen.
 */
@Composable
internal fun NewPasswordForm(
    newPassword: String,
    newPasswordConfirm: String,
    passwordError: String?,
    errorMessage: String?,
    saving: Boolean,
    onNewPasswordChange: (String) -> Unit,
    onNewPasswordConfirmChange: (String) -> Unit,
    onPasswordError: (String) -> Unit,
    onSave: () -> Unit,
) {
    // Both fields turn red on any passwordError, but only the confirmation field shows the text,
    // so the message appears once under the pair.
    AccountScreens.TextInput(
        value = newPassword,
        onValueChange = onNewPasswordChange,
        label = "New password",
        isError = passwordError != null,
        isPassword = true,
        enabled = !saving,
    )
    Spacer(Modifier.height(8.dp))
    AccountScreens.TextInput(
        value = newPasswordConfirm,
        onValueChange = onNewPasswordConfirmChange,
        label = "Confirm password",
        isError = passwordError != null,
        errorText = passwordError,
        isPassword = true,
        enabled = !saving,
    )
    Spacer(Modifier.height(8.dp))
    AuthMessage(errorMessage, isError = true)
    Spacer(Modifier.height(8.dp))
    // The checks run in order, length first: "abc" with "abd" reports the length rule, "abcdef"
    // with "abcdeg" reports the mismatch, and only "abcdef" typed twice calls onSave. The button
    // takes no enabled argument, so it is disabled only while saving.
    AccountScreens.PrimaryButton(
        text = "Save password",
        onClick = {
            if (newPassword.length < 6) onPasswordError("Use at least 6 characters.")
            else if (newPassword != newPasswordConfirm) onPasswordError("The passwords don't match.")
            else onSave()
        },
        loading = saving,
    )
}

/** Entry for callers holding the composer (AuthScreenContent). */
@JvmName("PasswordSetupContentEntry")
internal fun PasswordSetupContent(state: AuthUiState, viewModel: SignInViewModel, composer: Composer, changed: Int) {
    // Runs the composable in the caller's composer, with 1 as its changed flags.
    val content: @Composable () -> Unit = { PasswordSetupContent(state, viewModel) }
    (content as Any as (Composer, Int) -> Unit)(composer, 1)
}
