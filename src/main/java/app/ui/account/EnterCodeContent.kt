/*
 * Renders the code step of sign-in from an AuthUiState and routes each action to SignInViewModel.
 * Typing updates the code, Verify sends the trimmed e-mail with the code, and two text buttons
 * resend the code or return to the e-mail step with the chosen plan. AuthMessage, also used by the
 * other account forms, draws the info and error lines.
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
import app.auth2.AuthUiState
import app.auth2.SignInViewModel

/** The code step: the 6-digit code e-mailed to the user, checked with the backend. */
@Composable
internal fun EnterCodeContent(state: AuthUiState, viewModel: SignInViewModel) {
    Column {
        Text("Enter your code", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        AuthMessage(state.infoMessage, isError = false)
        Spacer(Modifier.height(16.dp))
        // keyboardType 3 selects the number keyboard. The field is locked while a verification is
        // running, so the code can't change while it is being checked.
        AccountScreens.TextInput(
            value = state.code,
            onValueChange = viewModel::onCodeChange,
            label = "6-digit code",
            keyboardType = 3,
            enabled = !state.isVerifying,
        )
        Spacer(Modifier.height(8.dp))
        // The error sits between the field and Verify, so a rejected code is reported right beside
        // it.
        AuthMessage(state.errorMessage, isError = true)
        Spacer(Modifier.height(8.dp))
        // Verify is enabled only at exactly six characters, so a 5-character code leaves it off.
        // While verifying, the button shows the spinner and stays disabled.
        AccountScreens.PrimaryButton(
            text = "Verify",
            onClick = { viewModel.verifyCode(state.email.trim(), state.code) },
            enabled = state.code.length == 6,
            loading = state.isVerifying,
        )
        // Resending calls submitEmail again, and the button is disabled while a send is running.
        AccountScreens.TextActionButton(
            text = "Send a new code",
            onClick = viewModel::submitEmail,
            enabled = !state.isSendingCode,
        )
        // Passing chosenPlan back keeps the selected plan when the user returns to the e-mail
        // step.
        AccountScreens.TextActionButton(
            text = "Use a different email",
            onClick = { viewModel.showEmailStep(state.chosenPlan) },
        )
    }
}

/** Entry for callers holding the composer (AuthScreenContent). */
@JvmName("EnterCodeContentEntry")
internal fun EnterCodeContent(state: AuthUiState, viewModel: SignInViewModel, composer: Composer, changed: Int) {
    // Runs the composable in the caller's composer, with 1 as its changed flags.
    val content: @Composable () -> Unit = { EnterCodeContent(state, viewModel) }
    (content as Any as (Composer, Int) -> Unit)(composer, 1)
}

/** A message under a form: red for errors, muted otherwise; nothing when [text] is null. */
@Composable
internal fun AuthMessage(text: String?, isError: Boolean) {
    // A null text emits nothing, so the Spacers around it keep their space but no empty line
    // appears.
    if (text == null) return
    Text(
        text,
        color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}
