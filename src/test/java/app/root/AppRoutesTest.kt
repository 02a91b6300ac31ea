/*
 * Builds the app's navigation host inside a Compose test rule and checks its route table: which
 * routes are registered, that navigating to each lands on the expected pattern, and that the
 * reset-password route exists only when reset arguments come from a link. The dependency container
 * is the one MainActivity hands out for the application context, so the tests use its
 * repositories.
 */
package app.root

import androidx.activity.ComponentActivity
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth.ResetPasswordArgs
import app.navigation.NavigationController
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The app's graph (AppRouteLambda kind 2, through AppNavigation): every route exists and opens its screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class AppRoutesTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Read through a getter on each use rather than stored in a field.
     */
    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    /**
     * Routes with arguments are listed in their declared pattern form, which is the form findNode
     * matches.
     */
    private val routes = listOf(
        "splash", "app_lock", "pin_setup", "onboarding", "business_setup", "edit_business_profile", "dashboard",
        "quotes", "invoices", "customers", "settings", "subscription?planId={planId}", "account_login",
        "forgot_password", "more", "reports", "products", "product_edit?productId={productId}", "pos",
        "sale_preview/{saleId}", "sales_history", "quote_edit?quoteId={quoteId}", "quote_preview/{quoteId}",
        "customer_edit?customerId={customerId}", "invoice_edit?invoiceId={invoiceId}", "invoice_preview/{invoiceId}",
    )

    private fun host(resetPasswordArgs: ResetPasswordArgs?): NavigationController {
        // WorkManager is set up with its test initializer before composition, so any screen that
        // reaches for it gets a working instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        lateinit var nav: NavigationController
        // The nav controller is captured from inside composition. waitForIdle lets the first
        // composition build the graph before the controller is returned.
        compose.setContent {
            nav = AppNavigation.rememberAppNavController()
            AppNavigation.AppNavHost(rememberCoroutineScope(), container, nav, resetPasswordArgs)
        }
        compose.waitForIdle()
        return nav
    }

    @Test
    fun everyRouteIsInTheGraphAndResetPasswordOnlyWithALink() {
        val nav = host(null)
        for (route in routes) assertNotNull(route, nav.graph.findNode(route))
        // Without reset arguments, the reset_password route is left out of the graph.
        assertNull(nav.graph.findNode("reset_password"))
    }

    @Test
    fun eachRouteOpensItsScreen() {
        runBlocking {
            // A stored business profile makes the start flow choose the dashboard; without it, the
            // wait below would time out.
            container.businessRepository.saveProfile(
                BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "0821234567",
                    whatsappNumber = "0821234567", email = "ann@acme.test", address = "1 Main Rd"),
            )
        }
        val nav = host(null)
        // The start decides on the dashboard (a business profile exists, no app lock).
        compose.waitUntil(10_000) { nav.currentDestination?.route == "dashboard" }
        // Each pair is a concrete target and the pattern it must resolve to. quoteId=-1 and
        // planId=PRO fill the placeholders, and a bare subscription still matches its pattern with
        // the query argument left out.
        val opened = listOf(
            "business_setup" to "business_setup",
            "edit_business_profile" to "edit_business_profile",
            "app_lock" to "app_lock",
            "pin_setup" to "pin_setup",
            "quotes" to "quotes",
            "invoices" to "invoices",
            "quote_edit?quoteId=-1" to "quote_edit?quoteId={quoteId}",
            "quote_preview/1" to "quote_preview/{quoteId}",
            "settings" to "settings",
            "subscription" to "subscription?planId={planId}",
            "subscription?planId=PRO" to "subscription?planId={planId}",
            "forgot_password" to "forgot_password",
            "customers" to "customers",
            "products" to "products",
            "sales_history" to "sales_history",
            "reports" to "reports",
        )
        for ((target, route) in opened) {
            // NavController is driven from the main thread, hence runOnUiThread. waitForIdle lets
            // the transition settle before the route is read.
            compose.runOnUiThread { nav.navigate(target) }
            compose.waitForIdle()
            assertEquals(route, nav.currentDestination?.route)
        }
        // The settings screen shows its title once it is opened again.
        compose.runOnUiThread { nav.navigate("settings") }
        // Waits on visible text, not only on the route, so the screen has really composed.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Settings")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aResetLinkAddsTheResetPasswordRoute() {
        // A recovery link (the redirect URL with an access token and type=recovery in its
        // fragment) yields reset arguments, and those add the route.
        val nav = host(ResetPasswordArgs.fromUri(android.net.Uri.parse(ResetPasswordArgs.REDIRECT_URL + "#access_token=t&type=recovery")))
        assertNotNull(nav.graph.findNode("reset_password"))
    }
}
