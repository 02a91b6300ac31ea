/*
 * Starts the app with a saved profile, goes through More to Settings and the Business profile
 * form, renames the business, and then follows the account block to the email sign-in screen. The
 * profile is saved before launch so that the dashboard shows it, and use closes the scenario when
 * the test ends. The fixed screen-size qualifiers set the layout that the scrolls and clicks run
 * against.
 */
package app.ui.main

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the app's start: the settings open the business profile (edited and saved) and the account's sign-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp")
class SettingsJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A getter, so each use calls containerFor again instead of holding one reference.
     */
    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun businessProfileIsEditedFromTheSettingsAndTheAccountLeadsToSignIn() {
        runBlocking {
            container.businessRepository.saveProfile(
                BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "0821234567",
                    whatsappNumber = "0821234567", email = "ann@acme.test", address = "1 Main Rd"),
            )
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Acme Plumbing")
            // Found by text alone here, which requires More to match a single node.
            compose.onNodeWithText("More").performClick()
            waitFor("Settings")
            compose.onNodeWithText("Settings").performClick()
            waitFor("Business profile")
            compose.onNodeWithText("Business profile").performClick()
            // The edited profile's form, filled from the saved profile.
            compose.waitUntil(10_000) {
                compose.onAllNodes(hasText("Acme Plumbing") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()
            }
            // Replacement clears the old text, whereas text input would append to it.
            compose.onNode(hasText("Acme Plumbing") and hasSetTextAction()).performTextReplacement("Acme Plumbing & Gas")
            compose.onNodeWithText("Save").performScrollTo().performClick()
            // The save is checked in the repository, polled because it need not finish before the
            // click returns.
            compose.waitUntil(10_000) { runBlocking { container.businessRepository.getProfile()?.businessName } == "Acme Plumbing & Gas" }
            // Saved: back on the settings, whose account block leads to sign-in.
            waitFor("Log in or create an account")
            // Scrolling comes first because the account block lies further down the settings
            // screen.
            compose.onNodeWithText("Log in or create an account").performScrollTo().performClick()
            waitFor("Email me a code")
        }
    }
}
