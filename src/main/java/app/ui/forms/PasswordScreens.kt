/*
 * Entry to the forgot-password screen for callers holding a Composer; it wraps the composer in
 * S.p_2 before handing over to the shared content.
 */
package app.ui.forms

import androidx.compose.runtime.Composer
import app.auth2.ForgotPasswordViewModel
import app.navigation.StartDestinationLambda
import app.ui.account.ComposeUiHelpers

/** The forgot-password screen, for callers holding the composer and a navigation action. */
object PasswordScreens {
    /** The screen's back arrow pops the nav controller that [onBack] navigates with. */
    fun ForgotPasswordScreen(viewModel: ForgotPasswordViewModel, onBack: StartDestinationLambda, composer: Composer, changed: Int) {
        // Only the navigationRecoveryManager of onBack is passed on; changed goes through as
        // received.
        ComposeUiHelpers.ForgotPasswordContent(viewModel, onBack.navigationRecoveryManager, S.p_2(composer), changed)
    }
}
