/*
 * Serves as a route's content function. The nav graph calls it with the animation scope, the
 * back-stack entry, the composer wrapper and a changed value. It responds by showing MoreScreen,
 * with each row wired to a StartDestinationLambda.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import app.navigation.NavigationController
import app.navigation.StartDestinationLambda
import app.runtime.ComposeComposer

/** Destinations that need only the nav controller; kind 0 is the "more" menu. */
class MoreRouteContent(
    val navController: NavigationController,
    val kind: Int,
) : (AnimatedContentScope, NavBackStackEntry, ComposeComposer, Int) -> Unit {

    /**
     * Only p3 is read; the scope, the entry, the changed value and kind are ignored, so every kind
     * shows the more menu.
     */
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: ComposeComposer, p4: Int) {
        // Each tap builds a new StartDestinationLambda and runs it, with kinds 14 to 18 in row
        // order.
        val content: @Composable () -> Unit = {
            MoreScreen(
                onCustomers = { StartDestinationLambda(navController, 14)() },
                onProducts = { StartDestinationLambda(navController, 15)() },
                onSalesHistory = { StartDestinationLambda(navController, 16)() },
                onReports = { StartDestinationLambda(navController, 17)() },
                onSettings = { StartDestinationLambda(navController, 18)() },
            )
        }
        (content as Any as (Composer, Int) -> Unit)(p3.composer, 0)
    }
}
