/*
 * Checks where the app starts and that its bottom tabs open their screens, using the app's real
 * container under Robolectric. The first test calls StartRouteContent.startRoute directly while it
 * changes the stored profile and the lock preference. The second test saves a profile before it
 * launches MainActivity, because the launch reads that state. Test code and the activity get the
 * same container from the application context, so they share one set of repositories and
 * preferences.
 */
package com.lorrivex.quickquote

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.screens.StartRouteContent
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    /**
     * Blocks until the profile is stored, so the next route check or activity launch already sees
     * a business that is set up.
     */
    private fun setUpBusiness() = runBlocking {
        container.businessRepository.saveProfile(
            BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "0821234567",
                whatsappNumber = "0821234567", email = "ann@acme.test", address = "1 Main Rd"),
        )
    }

    /**
     * Polls the semantics tree for up to ten seconds until some node shows the text. Screens load
     * their data asynchronously, so a lookup made right after a click could run before the screen
     * has its data.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startGoesToBusinessSetupThenDashboardThenTheLockWhenItIsOn() = runBlocking {
        // Each change below adds one condition. With no profile the route is business setup. Once
        // a profile exists it is the dashboard. Turning the lock preference on then makes the
        // route app_lock.
        assertEquals("business_setup", StartRouteContent.startRoute(container))
        setUpBusiness()
        assertEquals("dashboard", StartRouteContent.startRoute(container))
        container.preferences.appLockEnabled.value = true
        assertEquals("app_lock", StartRouteContent.startRoute(container))
    }

    @Test
    fun afterSetupTheAppOpensOnTheDashboardAndTheTabsOpenTheirScreens() {
        setUpBusiness()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Acme Plumbing")
            compose.onNodeWithText("Till").performClick()
            waitFor("Search products")
            compose.onNodeWithText("More").performClick()
            waitFor("Sales history")
            compose.onNodeWithText("Customers").performClick()
            waitFor("Search customers")
            // Leaves the Customers screen through its Back control before tapping the Home tab,
            // where the business name must show again.
            compose.onNodeWithContentDescription("Back").performClick()
            compose.onNodeWithText("Home").performClick()
            waitFor("Acme Plumbing")
        }
    }
}
