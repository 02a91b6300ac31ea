/*
 * Renders the reset-password route from ResetPasswordViewModel's uiState. A back bar sits above a
 * body that is either the shared NewPasswordForm or, once state.done is set, a confirmation whose
 * Continue button leaves through onBack. Validation errors are written into the view model's
 * _uiState, and saving goes through setPassword.
 */
package app.ui.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.auth2.ResetPasswordViewModel
import kotlinx.coroutines.flow.update

/** Route `reset_password`: the new password for the account whose reset link opened the app. */
@Composable
fun ResetPasswordScreen(viewModel: ResetPasswordViewModel, onBack: () -> Any?) {
    // collectAsState starts from the flow's current value and recomposes the screen on each new
    // state for as long as it is in the composition.
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(4.dp)) {
            // The lambda wraps onBack so its return value is ignored and it fits IconButton's Unit
            // onClick.
            IconButton(onClick = { onBack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Text("Reset password", style = MaterialTheme.typography.titleLarge)
        }
        Column(Modifier.padding(horizontal = 20.dp, vertical = 24.dp)) {
            // return@Column ends the body lambda early, so once done is true the form below is
            // never emitted.
            if (state.done) {
                Text("Password updated", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(4.dp))
                AuthMessage("You're logged in with your new password.", isError = false)
                Spacer(Modifier.height(16.dp))
                // Continue leaves through the same onBack as the back arrow.
                AccountScreens.PrimaryButton(text = "Continue", onClick = { onBack() })
                return@Column
            }
            Text("Choose a new password", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(16.dp))
            // Unlike the set-up step, saving here passes only the new password, with no e-mail, to
            // setPassword, and calls it directly instead of launching a coroutine.
            NewPasswordForm(
                newPassword = state.newPassword,
                newPasswordConfirm = state.newPasswordConfirm,
                passwordError = state.passwordError,
                errorMessage = state.errorMessage,
                saving = state.isSaving,
                onNewPasswordChange = viewModel::onNewPasswordChange,
                onNewPasswordConfirmChange = viewModel::onNewPasswordConfirmChange,
                onPasswordError = { error -> viewModel._uiState.update { it.copy(passwordError = error) } },
                onSave = { viewModel.setPassword(state.newPassword) },
            )
        }
    }
}

/** Entry for callers holding the composer (ComposeLambda kind 19). */
@JvmName("ResetPasswordScreenEntry")
fun ResetPasswordScreen(viewModel: ResetPasswordViewModel, onBack: () -> Any?, composer: Composer, changed: Int) {
    // Runs the composable in the caller's composer, with 1 as its changed flags.
    val content: @Composable () -> Unit = { ResetPasswordScreen(viewModel, onBack) }
    (content as Any as (Composer, Int) -> Unit)(composer, 1)
}
