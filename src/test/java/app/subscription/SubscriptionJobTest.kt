package app.subscription

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthSession
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the app's start, signed in: the settings open the plans, a chosen plan shows how to pay by EFT. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp")
class SubscriptionJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun signedInTheSettingsOpenThePlansAndAPlanShowsThePayment() {
        runBlocking {
            container.businessRepository.saveProfile(
                BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "0821234567",
                    whatsappNumber = "0821234567", email = "ann@acme.test", address = "1 Main Rd"),
            )
        }
        container.authPreferences.saveSession("ann@example.com", AuthSession("token", "refresh", 3600))
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Acme Plumbing")
            compose.onNodeWithText("More").performClick()
            waitFor("Settings")
            compose.onNodeWithText("Settings").performClick()
            waitFor("View plans and pay via EFT")
            compose.onNodeWithText("View plans and pay via EFT").performScrollTo().performClick()
            waitFor("Choose a plan")
            compose.onNodeWithText("Choose Pro Yearly").performScrollTo().performClick()
            waitFor("Pay by EFT")
            compose.onNodeWithText("Pro Yearly: R990 per year").assertExists()
            // Back goes to the plans first, then to the settings.
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("Choose a plan")
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("View plans and pay via EFT")
        }
    }
}
