package navigation

/** NavBackStackEntry. */
typealias NavEntry = androidx.navigation.NavBackStackEntry
