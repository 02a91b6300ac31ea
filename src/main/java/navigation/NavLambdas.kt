/*
 * Maps a graph to its start node and any other destination to null, so repeating the step ends
 * just past the first non-graph destination.
 */
package navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

/** The findStartDestination step: from a graph to its start destination. */
object NavLambdas {
    @JvmField
    val nextStart: (NavDestination) -> NavDestination? = { if (it is NavGraph) it.findNode(it.startDestinationId) else null }
}
