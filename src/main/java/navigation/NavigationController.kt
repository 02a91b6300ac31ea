package navigation

/** NavHostController. */
typealias NavigationController = androidx.navigation.NavHostController
