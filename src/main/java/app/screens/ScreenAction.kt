/*
 * Turns an integer kind into one navigation step, so routes can hand screens a single action
 * class; NavRouteContent picks the kind for each callback. ScreenAction covers back, pops, the
 * sign-in and plan prompts and the dashboard shortcuts. NavigationAction opens a new quote or
 * invoice editor. RouteTabs switches tabs through the same RouteNavigationLambda kind 3 as the
 * bottom bar. Both action classes return Unit so they fit () -> Any?.
 */
package app.screens

import E1.H_2
import app.navigation.NavigationController

/**
 * The screens' navigation callbacks; [kind] selects which one runs (the destinations in
 * NavRouteContent pass their own kinds).
 */
class ScreenAction(val navController: NavigationController, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Unlisted kinds fall through to else, so 29 or any other value opens the More tab.
        when (kind) {
            // The screens' own "back" and the pops after a finished step: receipt, sales history,
            // quote editor and preview, PIN setup (done or back), customer editor, invoice editor
            // and preview, the edited business profile (saved or back).
            0, 2, 3, 6, 11, 12, 13, 16, 19, 23, 24 -> navController.popBackStack()
            // Receipt "new sale": back to the till.
            1 -> navController.navigate("pos") { popUpTo("pos") { inclusive = true } }
            // An editor's or preview's locked dialog: sign in, or see the plans.
            4, 7, 9, 14, 17, 20 -> H_2.k(navController, "account_login", null, 6)
            // The plans counterpart of the sign-in kinds above, one per locked dialog.
            5, 8, 10, 15, 18, 21 -> H_2.k(navController, "subscription", null, 6)
            // Business setup saved: on to the dashboard; setup leaves the back stack.
            22 -> navController.navigate("dashboard") { popUpTo("business_setup") { inclusive = true } }
            // Dashboard: new invoice, new sale, quotes, invoices, more.
            25 -> H_2.k(navController, "invoice_edit?invoiceId=-1", null, 6)
            // The dashboard shortcuts reuse the tab switch, so they behave like a bottom-bar tap.
            26 -> RouteTabs.open(navController, "pos")
            27 -> RouteTabs.open(navController, "quotes")
            28 -> RouteTabs.open(navController, "invoices")
            else -> RouteTabs.open(navController, "more")
        }
        return Unit
    }
}

/** The "create" actions: kind 0 the dashboard's new quote, 1 the quotes list's, 2 the invoices list's new invoice. */
class NavigationAction(val navController: NavigationController, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // The dashboard and the quotes list share this route; -1 opens the editor for a new
            // quote.
            0, 1 -> H_2.k(navController, "quote_edit?quoteId=-1", null, 6)
            else -> H_2.k(navController, "invoice_edit?invoiceId=-1", null, 6)
        }
        return Unit
    }
}

/** A tab switch, the way the bottom bar does it (RouteNavigationLambda 3). */
object RouteTabs {
    fun open(navController: NavigationController, route: String) {
        // Builds a fresh RouteNavigationLambda on each call.
        app.navigation.RouteNavigationLambda(navController, 3)(route)
    }
}
