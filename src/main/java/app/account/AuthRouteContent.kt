/*
 * Renders the reset-password route. It creates or reuses a ResetPasswordViewModel for the link's
 * tokens and shows the screen, whose back action pops the navigation stack. The nav host calls the
 * four-argument invoke, which wraps the composable invoke in a lambda and runs it with the
 * composer it received.
 */
package app.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth.ResetPasswordArgs
import app.auth.SupabaseClient
import app.auth2.ResetPasswordViewModel
import app.di.AppContainer
import app.ui.account.ResetPasswordScreen

/**
 * Content of the `reset_password` route: the new-password screen for the tokens the reset link
 * carried ([args], from the intent that opened the app). Leaving it goes back to the screen below.
 */
class AuthRouteContent(
    private val args: ResetPasswordArgs,
    private val navController: NavHostController,
    private val container: AppContainer,
    private val kind: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * The compiled entry the nav host calls (scope, entry, composer, changed flags): it runs
     * [invoke] with the composer (the Compose plugin leaves this bridge out of the class).
     */
    fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        // The casts throw ClassCastException if the host passes another scope or entry type. The
        // lambda is then called as a (Composer, Int) function with 0, so the changed flags passed
        // in are not used.
        val body: @Composable () -> Unit = { invoke(scope as AnimatedContentScope, entry as NavBackStackEntry) }
        (body as Any as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The key includes the access token's hash, so a different reset link gets its own view
        // model, while recomposition with the same token reuses the existing one. The factory runs
        // only when no view model with that key exists yet.
        val viewModel: ResetPasswordViewModel = viewModel(
            key = "reset_password_" + args.accessToken.hashCode(),
            factory = viewModelFactory {
                initializer {
                    // The tokens and e-mail come straight from the parsed link, and email may be
                    // null.
                    ResetPasswordViewModel(
                        SupabaseClient, container.authPreferences, args.accessToken, args.refreshToken, args.email,
                    )
                }
            },
        )
        // Going back pops one entry and returns to whatever route lies below.
        ResetPasswordScreen(viewModel, onBack = { navController.popBackStack() })
    }
}
