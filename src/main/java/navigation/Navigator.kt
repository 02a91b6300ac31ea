package navigation

/** NavHostController. */
typealias Navigator = androidx.navigation.NavHostController
