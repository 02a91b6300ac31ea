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
import app.auth2.SavePasswordAction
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
        AccountScreens.TextInput(
            value = state.newPassword,
            onValueChange = viewModel::onNewPasswordChange,
            label = "New password",
            isError = state.passwordError != null,
            isPassword = true,
            enabled = !state.isSavingPassword,
        )
        Spacer(Modifier.height(8.dp))
        AccountScreens.TextInput(
            value = state.newPasswordConfirm,
            onValueChange = viewModel::onNewPasswordConfirmChange,
            label = "Confirm password",
            isError = state.passwordError != null,
            errorText = state.passwordError,
            isPassword = true,
            enabled = !state.isSavingPassword,
        )
        Spacer(Modifier.height(8.dp))
        AuthMessage(state.errorMessage, isError = true)
        Spacer(Modifier.height(8.dp))
        AccountScreens.PrimaryButton(
            text = "Save password",
            onClick = {
                if (state.newPassword.length < 6) {
                    viewModel._uiState.update { it.copy(passwordError = "Use at least 6 characters.") }
                } else if (state.newPassword != state.newPasswordConfirm) {
                    viewModel._uiState.update { it.copy(passwordError = "The passwords don't match.") }
                } else {
                    viewModel.viewModelScope.launch {
                        viewModel.SavePasswordAction(state.email.trim(), state.newPassword)
                    }
                }
            },
            loading = state.isSavingPassword,
        )
        AccountScreens.TextActionButton(text = "Skip for now", onClick = viewModel::skipPassword)
    }
}

/** Entry for decompiled callers (AuthScreenContent). */
@JvmName("PasswordSetupContentEntry")
internal fun PasswordSetupContent(state: AuthUiState, viewModel: SignInViewModel, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { PasswordSetupContent(state, viewModel) }
    (content as Any as (Composer, Int) -> Unit)(composer, 1)
}
