/*
 * Adapts several screens to the call shape the nav routes use: an extension on the screen holder
 * that takes callbacks typed () -> Any? or (Any?) -> Any?, followed by the composer wrapper and a
 * changed value. Most of these wrap their screen in a composable lambda and invoke it by hand with
 * composer.composer and 0, ignoring changed. subscriptionScreen and forgotPasswordScreen pass
 * changed on instead. forgotPasswordScreen hands the screen onBack's navigationRecoveryManager
 * rather than the lambda itself.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.auth2.ForgotPasswordViewModel
import app.compose.BillingScreens
import app.navigation.StartDestinationLambda
import app.quote.preview.QuoteDetailViewModel
import app.quote.preview.QuotePreviewScreen
import app.runtime.ComposeComposer
import app.settings.AppPreferences
import app.settings.SettingsViewModel
import app.subscription.SubscriptionViewModel
import app.subscription.SubscriptionScreen
import app.ui.compose.AuthPreferences
import app.ui.main.AppLockScreen
import app.ui.main.MainScreens
import app.ui.main.SettingsScreen
import app.ui.screens.ListScreens

/*
 * The screens NavRouteContent calls under its holders' names (settings, quote preview, app lock,
 * subscription, forgot password), in the shape it calls them.
 */

/** Settings: business profile, PIN set-up, sign-in, plans, back. */
@Suppress("UNUSED_PARAMETER")
fun MainScreens.settingsScreen(
    viewModel: SettingsViewModel,
    preferences: AppPreferences,
    authPreferences: AuthPreferences,
    onEditBusinessProfile: () -> Any?,
    onPinSetup: () -> Any?,
    onLogin: () -> Any?,
    onSubscription: () -> Any?,
    onBack: () -> Any?,
    composer: ComposeComposer,
    changed: Int,
) {
    // Each callback is wrapped in a new block that calls it, so the screen receives a fresh lambda
    // whatever the callback returns.
    val content: @Composable () -> Unit = {
        SettingsScreen(
            viewModel, preferences, authPreferences,
            { onEditBusinessProfile() }, { onPinSetup() }, { onLogin() }, { onSubscription() }, { onBack() },
        )
    }
    (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
}

/** The quote preview: back, edit (id), the duplicate's and the invoice's previews (id), and four more actions. */
@Suppress("UNUSED_PARAMETER")
fun MainScreens.quoteDetailScreen(
    viewModel: QuoteDetailViewModel,
    preferences: AppPreferences,
    onBack: () -> Any?,
    onEdit: (Any?) -> Any?,
    onDuplicated: (Any?) -> Any?,
    onConverted: (Any?) -> Any?,
    onAction7: () -> Any?,
    onAction8: () -> Any?,
    onAction9: () -> Any?,
    onAction10: () -> Any?,
    composer: ComposeComposer,
    changed: Int,
) {
    // onBack and the four extra actions go through unchanged, while edit, duplicate and convert
    // pass the screen's value on as Any?.
    val content: @Composable () -> Unit = {
        QuotePreviewScreen(
            viewModel, preferences, onBack, { onEdit(it) }, { onDuplicated(it) }, { onConverted(it) },
            onAction7, onAction8, onAction9, onAction10,
        )
    }
    (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
}

/** The app lock: the right PIN goes on. */
@Suppress("UNUSED_PARAMETER")
fun MainScreens.appLockScreen(preferences: AppPreferences, onUnlocked: () -> Any?, composer: ComposeComposer, changed: Int) {
    // The trailing lambda runs onUnlocked and drops its result.
    val content: @Composable () -> Unit = { AppLockScreen(preferences) { onUnlocked() } }
    (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
}

/** The plans: back, and sign-in when a plan is chosen without an account. */
fun BillingScreens.subscriptionScreen(
    viewModel: SubscriptionViewModel,
    authPreferences: AuthPreferences,
    onBack: () -> Any?,
    onLogin: () -> Any?,
    composer: ComposeComposer,
    changed: Int,
) = SubscriptionScreen(viewModel, authPreferences, onBack, onLogin, composer.composer, changed)

/** Forgot password: the e-mail form that sends the reset link; its back arrow pops the stack ([onBack]'s controller). */
fun ListScreens.forgotPasswordScreen(
    viewModel: ForgotPasswordViewModel,
    onBack: StartDestinationLambda,
    composer: ComposeComposer,
    changed: Int,
) = app.ui.account.ComposeUiHelpers.ForgotPasswordContent(viewModel, onBack.navigationRecoveryManager, composer, changed)
