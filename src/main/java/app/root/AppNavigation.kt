/*
 * Builds the app's navigation: a controller with the compose and dialog navigators, and a Scaffold
 * whose body is the NavHost over the root graph. The bottom bar appears only on the five tab
 * routes. The current back-stack entry drives the bar's visibility and selection, and it also
 * triggers a one-time jump to the password-reset screen when reset arguments were passed in. The
 * routes themselves come from AppRouteLambda, and tab taps go through RouteNavigationLambda kind
 * 3, the same path RouteTabs.open uses.
 */
package app.root

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import app.auth.ResetPasswordArgs
import app.invoice.AppRouteLambda
import app.di.AppContainer
import app.navigation.NavigationController
import app.navigation.RouteNavigationLambda
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.screens.AppGraph
import kotlinx.coroutines.CoroutineScope

/** The app's navigation: the nav host over the app's routes, with the bottom bar on the tabs. */
object AppNavigation {

    /** A bottom-bar tab: its route, label and icon. */
    class Tab(val route: String, val label: String, val icon: ImageVector)

    /**
     * This order is the bar's order. Each route must equal a graph route exactly, because both
     * visibility and selection compare strings.
     */
    val tabs = listOf(
        Tab("dashboard", "Home", Icons.Filled.Home),
        Tab("quotes", "Quotes", Icons.Filled.Description),
        Tab("invoices", "Invoices", Icons.Filled.ReceiptLong),
        Tab("pos", "Till", Icons.Filled.PointOfSale),
        Tab("more", "More", Icons.Filled.Menu),
    )

    /** The nav controller with the compose and dialog navigators (what rememberNavController builds). */
    @Composable
    fun rememberAppNavController(): NavigationController {
        val context = LocalContext.current
        /**
         * remember has no keys, so one controller lives for the whole composition.
         */
        return remember {
            NavigationController(context).apply {
                // The navigators must be registered before NavHost uses the controller; otherwise
                // composable and dialog destinations have no navigator to run them.
                navigatorProvider.addNavigator(ComposeNavigator())
                navigatorProvider.addNavigator(DialogNavigator())
            }
        }
    }

    /** The nav host, starting at "splash"; the tabs' bottom bar shows on the tab routes. */
    @Composable
    fun AppNavHost(
        appScope: CoroutineScope,
        container: AppContainer,
        navController: NavigationController,
        resetPasswordArgs: ResetPasswordArgs?,
    ) {
        val entry by navController.currentBackStackEntryAsState()
        // Null until the graph has its first entry, which hides the bar and holds back the reset
        // jump.
        val current = entry?.destination?.route
        // A password-reset link opens its screen once the start has been decided.
        var resetShown by rememberSaveable { mutableStateOf(false) }
        // The effect restarts on each route change. Once current is past splash, StartDecision has
        // already chosen where the app starts.
        LaunchedEffect(current) {
            if (resetPasswordArgs != null && !resetShown && current != null && current != AppGraph.START) {
                // The flag is set before navigating and saved across recreation, so a later route
                // change or a rotation does not open the reset screen again.
                resetShown = true
                navController.navigate("reset_password")
            }
        }
        Scaffold(
            bottomBar = {
                if (tabs.any { it.route == current }) {
                    // Shown only on tab routes: on "quote_preview/{quoteId}" no tab matches, so
                    // the bar is gone.
                    NavigationBar {
                        tabs.forEach { tab ->
                            NavigationBarItem(
                                selected = tab.route == current,
                                onClick = { RouteNavigationLambda(navController, 3)(tab.route) },
                                icon = { Icon(tab.icon, contentDescription = null) },
                                label = { Text(tab.label) },
                            )
                        }
                    }
                }
            },
        ) { padding ->
            NavHost(
                navController,
                startDestination = AppGraph.START,
                modifier = Modifier.padding(padding),
                route = AppGraph.ROUTE,
            ) {
                // The app's graph: every route (AppRouteLambda kind 2).
                AppRouteLambda(appScope, container, navController, resetPasswordArgs, 2)(this)
            }
        }
    }
}
