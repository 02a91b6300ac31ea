/*
 * Runs the app lock end to end across two launches of MainActivity that share one container. The
 * first launch walks from More to Settings to App lock and enters a PIN twice. Between its steps,
 * the test reads the container's preferences to confirm that the lock flag is on and that the
 * stored value equals AppComposables.hashPassword of the PIN. The second launch must open on the
 * PIN prompt, reject a wrong PIN and accept the right one.
 */
package pin

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ui.compose2.AppComposables
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the app's start: a PIN set in the settings locks the next start, and only that PIN opens the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
// A phone-sized screen: the PIN pad is taller than Robolectric's default screen.
@Config(qualifiers = "w411dp-h891dp")
class AppLockJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Taps the keypad button labelled with each digit in turn. A repeated digit taps the same
     * button again.
     */
    private fun enter(pin: String) = pin.forEach { compose.onNodeWithText(it.toString()).performClick() }

    @Test
    fun pinSetInSettingsLocksTheNextStart() {
        // Saving a profile first makes the launch open on the dashboard, where the business name
        // shows, rather than on business setup.
        runBlocking {
            container.businessRepository.saveProfile(
                BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "0821234567",
                    whatsappNumber = "0821234567", email = "ann@acme.test", address = "1 Main Rd"),
            )
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Acme Plumbing")
            compose.onNodeWithText("More").performClick()
            waitFor("Settings")
            compose.onNodeWithText("Settings").performClick()
            waitFor("App lock")
            // The App lock row can lie below the visible part of the settings list, so it is
            // scrolled into view before the click.
            compose.onNodeWithText("App lock").performScrollTo().performClick()
            waitFor("Choose a 4-digit PIN")
            // The first full entry moves the screen to the confirm step, and entering the same
            // digits again stores the PIN.
            enter("2580")
            waitFor("Confirm your PIN")
            enter("2580")
            // The PIN screen closes back to the settings, with the lock on.
            waitFor("App lock")
            assertTrue(container.preferences.appLockEnabled.value)
            assertEquals(AppComposables.hashPassword("2580"), container.preferences.prefs.getString("pin_hash", null))
        }
        // A new launch reads the stored lock flag and opens on the PIN prompt. A wrong PIN shows
        // the error and keeps the prompt, and the right PIN reaches the dashboard.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Enter your PIN")
            enter("1111")
            waitFor("Wrong PIN. Try again.")
            enter("2580")
            waitFor("Acme Plumbing")
        }
    }
}

