/*
 * Collects a navigation destination's route, arguments and four transitions in mutable fields, and
 * turns them into a ComposeNavigatorDestinationBuilder on demand. Every read of builder makes a
 * fresh real builder. Its content calls the stored ComposableLambda with this object, the
 * back-stack entry, currentComposer and 0. The getter then copies each argument's type and
 * nullability and all four transitions across. GraphBuilder.Destinations.add performs that read,
 * so the fields must be set before a destination is added.
 */
package navcompose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import composables.ComposableLambda

/** ComposeNavigatorDestinationBuilder: route, arguments and the four transitions, built by [builder]. */
class ScreenDestinationBuilder(private val navigator: ComposeNavigator, private val content: ComposableLambda) {
    /**
     * Read as route!! when builder is built, so a null route throws NullPointerException at that
     * point.
     */
    var route: String? = null
    val arguments: MutableMap<String, NavArgument> = LinkedHashMap()
    var enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = null
    var exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = null
    var popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = null
    var popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = null

    /** The real builder, with this one's route, arguments and transitions. */
    val builder: ComposeNavigatorDestinationBuilder
        get() = ComposeNavigatorDestinationBuilder(navigator, route!!) { entry ->
            content.invoke(this, entry, currentComposer, 0)
        }.also { real ->
            arguments.forEach { (name, argument) -> real.argument(name) { type = argument.type; nullable = argument.isNullable } }
            real.enterTransition = enterTransition
            real.exitTransition = exitTransition
            real.popEnterTransition = popEnterTransition
            real.popExitTransition = popExitTransition
        }
}
