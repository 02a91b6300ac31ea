/*
 * Exposes an entry's destination and its string id, which is unique per entry.
 */
package E1

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

val NavBackStackEntry.m: NavDestination get() = destination

val NavBackStackEntry.q: String get() = id
