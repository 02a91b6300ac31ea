package app.navigation.host

import app.auth.ResetPasswordArgs
import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope

/** What the app's nav host is built from: the app scope, the container and a pending reset link. */
class NavHostState(
    val appScope: CoroutineScope,
    val container: AppContainer,
    val resetPasswordArgs: ResetPasswordArgs?,
)
