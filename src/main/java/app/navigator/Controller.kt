package app.navigator

import androidx.navigation.NavController

/** NavController. */
typealias Controller = NavController

/** popBackStack(route, inclusive). */
fun NavController.navigateBack(route: Any?, inclusive: Boolean): Boolean = popBackStack(route.toString(), inclusive)
