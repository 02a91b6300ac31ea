/*
 * Maps an int index to a route action on the captured H_2. Id bodies turn input into a Long and
 * put it in a route string; for example, index 4 with id 42 gives "customer_edit?customerId=42".
 * Builder bodies get an L_2, call its a with the r of Q1.D_2.F(f()) and a ScreenRoute or
 * NavOptionsAction value, then set b and c to true. Index 3 creates an index-2 instance and passes
 * it to j. Index 13, and any index not listed, uses the final branch.
 */
package app.navigation

import E1.C_2
import E1.E_2
import E1.H_2
import E1.L_2
import app.auth.Plan
import app.screens.NavOptionsAction
import app.screens.ScreenRoute

/**
 * Navigation callbacks merged into one class; [index] selects which body runs.
 */
class RouteNavigationLambda(
    val routeNavigationManager: H_2,
    val index: Int
) : Function1<Any?, Any?> {

    /**
     * Indexes 0 and 1 return a Boolean; every other index returns Unit.
     */
    override fun invoke(input: Any?): Any? {
        val unit = Unit

        when (index) {
            0, 1 -> {
                // True when the C_2's r is not a key of the manager's m map.
                val an = (input as C_2).r
                val contains = routeNavigationManager.m.containsKey(an)
                return !contains
            }

            2 -> {
                val builder = input as L_2
                val item = E_2.y
                val homeRoute = Q1.D_2.F(routeNavigationManager.f()).r
                val destination = ScreenRoute.Home
                builder.a(homeRoute, destination)
                // All five builder bodies (2, 17, 19, 20, 21) set b and c to true after calling a;
                // they differ only in the destination value.
                builder.b = true
                builder.c = true
                return unit
            }

            3 -> {
                val route = input as String
                // The new instance runs the index-2 builder body, which uses ScreenRoute.Home. It
                // is passed to j along with the route string.
                val block = RouteNavigationLambda(routeNavigationManager, 2)
                routeNavigationManager.j(route, block)
                return unit
            }

            4 -> {
                val id = (input as Number).toLong()
                // For example, id 7 becomes "customer_edit?customerId=7". null and 6 are passed as
                // given.
                H_2.k(routeNavigationManager, "customer_edit?customerId=$id", null, 6)
                return unit
            }

            5 -> {
                val plan = input as Plan?
                routeNavigationManager.l()
                if (plan != null) {
                    val name = plan.name
                    val route = if (name == null) "subscription" else "subscription?planId=$name"
                    H_2.k(routeNavigationManager, route, null, 6)
                }
                return unit
            }

            6 -> {
                val id = (input as Number).toLong()
                H_2.k(routeNavigationManager, "product_edit?productId=$id", null, 6)
                return unit
            }

            7, 14 -> {
                (input as Number).toLong()
                // The cast above runs first, so input that is not a Number throws before l() is
                // reached.
                routeNavigationManager.l()
                return unit
            }

            8, 9 -> {
                val id = (input as Number).toLong()
                // Indexes 8 and 9 both build "sale_preview/<id>".
                H_2.k(routeNavigationManager, "sale_preview/$id", null, 6)
                return unit
            }

            10 -> {
                val id = (input as Number).toLong()
                // Indexes 10 and 12 build the same quote_preview route but pass different
                // ScreenRoute values to j: QuoteEdit here, QuotePreview in 12.
                routeNavigationManager.j("quote_preview/$id", ScreenRoute.QuoteEdit)
                return unit
            }

            11 -> {
                val id = (input as Number).toLong()
                H_2.k(routeNavigationManager, "quote_edit?quoteId=$id", null, 6)
                return unit
            }

            12 -> {
                val id = (input as Number).toLong()
                routeNavigationManager.j("quote_preview/$id", ScreenRoute.QuotePreview)
                return unit
            }

            15 -> {
                val id = (input as Number).toLong()
                // Works like index 10, but with the invoice preview route and InvoiceEdit.
                routeNavigationManager.j("invoice_preview/$id", ScreenRoute.InvoiceEdit)
                return unit
            }

            16 -> {
                val id = (input as Number).toLong()
                H_2.k(routeNavigationManager, "invoice_edit?invoiceId=$id", null, 6)
                return unit
            }

            17 -> {
                val builder = input as L_2
                val item = E_2.y
                val homeRoute = Q1.D_2.F(routeNavigationManager.f()).r
                val destination = NavOptionsAction.popUpToHome
                builder.a(homeRoute, destination)
                builder.b = true
                builder.c = true
                return unit
            }

            18, 22 -> {
                val id = (input as Number).toLong()
                // Indexes 18 and 22 reach quote_preview through k instead of j, so no ScreenRoute
                // value is passed.
                H_2.k(routeNavigationManager, "quote_preview/$id", null, 6)
                return unit
            }

            19 -> {
                val builder = input as L_2
                val item = E_2.y
                val homeRoute = Q1.D_2.F(routeNavigationManager.f()).r
                val destination = NavOptionsAction.popUpToAuth
                builder.a(homeRoute, destination)
                builder.b = true
                builder.c = true
                return unit
            }

            20 -> {
                val builder = input as L_2
                val item = E_2.y
                val homeRoute = Q1.D_2.F(routeNavigationManager.f()).r
                val destination = NavOptionsAction.popUpToDetail
                builder.a(homeRoute, destination)
                builder.b = true
                builder.c = true
                return unit
            }

            21 -> {
                val builder = input as L_2
                val item = E_2.y
                val homeRoute = Q1.D_2.F(routeNavigationManager.f()).r
                val destination = NavOptionsAction.popUpToSettings
                builder.a(homeRoute, destination)
                builder.b = true
                builder.c = true
                return unit
            }

            else -> {
                val id = (input as Number).toLong()
                // Builds "invoice_preview/<id>" through k; this branch also covers index 13 and
                // any index not listed.
                H_2.k(routeNavigationManager, "invoice_preview/$id", null, 6)
                return unit
            }
        }
    }
}
