package E1

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

/** NavBackStackEntry: `m` = its destination, `q` = its id. */
typealias l_2 = NavBackStackEntry

val NavBackStackEntry.m: NavDestination get() = destination

val NavBackStackEntry.q: String get() = id
