/*
 * Runs one fixed action per kind with no input, using the captured H_2. Most kinds pass a constant
 * route string to H_2.k with null and 6. Kinds 13 and 22 instead pass a route and a ScreenRoute
 * value to j, and nine kinds only call l(). Kind 0 is the only one that returns something other
 * than Unit: a new I_2.
 */
package app.navigation

import E1.H_2
import E1.I_2
import app.screens.ScreenRoute

/**
 * Navigation actions merged into one class; [kind] selects which body runs.
 */
class StartDestinationLambda(
    val navigationRecoveryManager: H_2,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Kinds 0 through 28 each have a branch. Negative kinds and kinds above 28 fall to the
        // last branch, which sends "subscription" like kinds 6 and 27.
        when (kind) {
            0 -> {
                return I_2()
            }

            1 -> {
                // The -1 id gives "customer_edit?customerId=-1"; kind 20 builds the product route
                // the same way.
                val lid = -1L
                H_2.k(navigationRecoveryManager, "customer_edit?customerId=$lid", null, 6)
                return Unit
            }

            2, 7, 8, 10, 12, 19, 21, 23, 24 -> {
                // Nine kinds share this body and only call l(), with no route.
                navigationRecoveryManager.l()
                return Unit
            }

            3 -> {
                H_2.k(navigationRecoveryManager, "edit_business_profile", null, 6)
                return Unit
            }

            4, 25 -> {
                H_2.k(navigationRecoveryManager, "pin_setup", null, 6)
                return Unit
            }

            // Kinds 5, 9, 26 and 28 all send the same "account_login" route.
            5, 9, 26, 28 -> {
                val route = "account_login"
                H_2.k(navigationRecoveryManager, route, null, 6)
                return Unit
            }

            6, 27 -> {
                H_2.k(navigationRecoveryManager, "subscription", null, 6)
                return Unit
            }

            11 -> {
                val route = "forgot_password"
                H_2.k(navigationRecoveryManager, route, null, 6)
                return Unit
            }

            13 -> {
                val event = ScreenRoute.Splash
                // Unlike the plain routes, splash is passed to j together with ScreenRoute.Splash;
                // kind 22 does the same for dashboard.
                navigationRecoveryManager.j("splash", event)
                return Unit
            }

            14 -> {
                val item = "customers"
                H_2.k(navigationRecoveryManager, item, null, 6)
                return Unit
            }

            15 -> {
                val id = "products"
                H_2.k(navigationRecoveryManager, id, null, 6)
                return Unit
            }

            16 -> {
                val id = "sales_history"
                H_2.k(navigationRecoveryManager, id, null, 6)
                return Unit
            }

            17 -> {
                val id = "reports"
                H_2.k(navigationRecoveryManager, id, null, 6)
                return Unit
            }

            18 -> {
                val id = "settings"
                H_2.k(navigationRecoveryManager, id, null, 6)
                return Unit
            }

            20 -> {
                val lid = -1L
                H_2.k(navigationRecoveryManager, "product_edit?productId=$lid", null, 6)
                return Unit
            }

            22 -> {
                val event = ScreenRoute.Dashboard
                val route = "dashboard"
                navigationRecoveryManager.j(route, event)
                return Unit
            }

            else -> {
                H_2.k(navigationRecoveryManager, "subscription", null, 6)
                return Unit
            }
        }
    }
}
