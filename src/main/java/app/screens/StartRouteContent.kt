/*
 * Decides where the app opens and navigates there from a spinner screen. The route content invokes
 * StartDecision by hand with the back-stack entry, and StartDecision launches the check in
 * appScope. startRoute then reads the business profile and the lock preference. Finally the
 * navigation runs on the main thread and pops the deciding entry.
 */
package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.animation.AnimatedContentScope
import app.di.AppContainer
import androidx.navigation.NavBackStackEntry
import app.navigation.NavigationController
import app.runtime.ComposeComposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The start ("splash", and "onboarding" with the same three values in another order): a spinner
 * while the start is decided, then business setup when no business profile exists yet, the app
 * lock when it is on, else the dashboard. The deciding route leaves the back stack.
 */
class StartRouteContent(
    val appScope: CoroutineScope,
    val container: AppContainer,
    val navController: NavigationController,
) : (AnimatedContentScope, NavBackStackEntry, ComposeComposer, Int) -> Unit {

    /**
     * Takes the same three values in a different order and hands them to the primary constructor.
     */
    constructor(container: AppContainer, navController: NavigationController, appScope: CoroutineScope) :
        this(appScope, container, navController)

    /**
     * Only p2 and p3 are read: the entry keys the effect and supplies the destination id to pop.
     */
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: ComposeComposer, p4: Int) {
        val content: @Composable () -> Unit = { StartDecision(appScope, container, navController, p2) }
        (content as Any as (Composer, Int) -> Unit)(p3.composer, 0)
    }

    companion object {
        /** Where the app starts: business setup, the app lock or the dashboard. */
        suspend fun startRoute(container: AppContainer): String = when {
            // This check comes first, so a missing profile opens business setup even when the app
            // lock is on.
            container.businessRepository.getProfile() == null -> "business_setup"
            // The lock flag is read once, at decision time; a later change does not redirect.
            container.preferences.appLockEnabled.value -> "app_lock"
            else -> "dashboard"
        }
    }
}

@Composable
private fun StartDecision(
    appScope: CoroutineScope,
    container: AppContainer,
    navController: NavigationController,
    entry: NavBackStackEntry,
) {
    // Keyed on entry.id, so recomposition does not repeat the decision, while a new splash entry
    // does.
    LaunchedEffect(entry.id) {
        // Launched in appScope, so the decision and the navigation still finish if this effect is
        // cancelled.
        appScope.launch {
            val route = StartRouteContent.startRoute(container)
            // Navigation has to run on the main thread, and appScope's dispatcher is not fixed
            // here.
            withContext(Dispatchers.Main) {
                // Popping this entry inclusive stops back from returning to splash or onboarding.
                navController.navigate(route) { popUpTo(entry.destination.id) { inclusive = true } }
            }
        }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
