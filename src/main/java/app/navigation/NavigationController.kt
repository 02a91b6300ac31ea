package app.navigation

/** NavHostController, as the navigation lambdas take it. */
typealias NavigationController = E1.H_2
