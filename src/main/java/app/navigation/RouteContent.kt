/*
 * Adapts navigation-compose route registration to content lambdas that take an S.p_2 and an Int,
 * so destinations written in that form can be added straight to a NavGraphBuilder.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.currentComposer
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable as composableRoute

/**
 * navigation-compose's `composable(route, arguments, content)` for the destination
 * contents (NavRouteContent and its kin), which take the composer as S.p_2.
 */
fun NavGraphBuilder.composable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: (AnimatedContentScope, NavBackStackEntry, S.p_2, Int) -> Unit,
) {
    // Inside the route lambda, this is the AnimatedContentScope; S.p_2 is built from the composer
    // current at composition time, and the Int is always 0.
    composableRoute(route, arguments) { entry ->
        content(this, entry, S.p_2(currentComposer), 0)
    }
}
