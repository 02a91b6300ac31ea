package app.navigation

/** NavDestination. */
typealias NavDestination = androidx.navigation.NavDestination
