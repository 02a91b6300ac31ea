package app.navigation

/** NavBackStackEntry. */
typealias BackStackEntry = androidx.navigation.NavBackStackEntry
