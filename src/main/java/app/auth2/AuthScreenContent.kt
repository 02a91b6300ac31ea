/*
 * Runs one of two sign-in screen bodies when invoked with a Composer, passing the captured state
 * and view model, with kind choosing which. The suppression lets it call runtime members that are
 * not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.account.EnterCodeContent
import app.ui.account.PasswordSetupContent
import kotlin.jvm.functions.Function2

internal class AuthScreenContent(
    private val state: AuthUiState,
    private val viewModel: SignInViewModel,
    private val changed: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    // The second argument is ignored; the flags captured at creation are reused.
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Only kind 0 shows code entry; every other value, negatives included, shows password
        // setup.
        when (kind) {
        // Setting bit 0 makes, for example, captured flags 0 become 1 before updateChangedFlags
        // adjusts them.
        0 -> EnterCodeContent(state = state, viewModel = viewModel, composer = composer, changed = updateChangedFlags(changed or 1))
        else -> PasswordSetupContent(state = state, viewModel = viewModel, composer = composer, changed = updateChangedFlags(changed or 1))
    }
    }
}
