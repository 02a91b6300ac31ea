/*
 * Walks the email sign-in flow through the account section. A one-time code is requested, read
 * back from the backend and verified, and then the set-password step is skipped. The plan given to
 * showEmailStep must come back through the login callback, and the login flag must be stored.
 */
package app.auth2

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.auth.Plan
import app.auth.SupabaseClient
import app.sync.SyncManager
import app.ui.compose.AuthPreferences
import app.ui.screens.SignInScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// No native graphics needed (its font loading fails intermittently on this shared machine).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SignInScreenTest {
    @get:Rule val backend = StubBackendRule()
    @get:Rule val compose = createComposeRule()

    private val prefs = AuthPreferences(ApplicationProvider.getApplicationContext())
    /**
     * JUnit builds a new instance for each test, so the view model and the two flags below start
     * fresh each time.
     */
    private val vm = SignInViewModel(SupabaseClient, prefs, SyncManager(customersDatabase(), prefs))
    private var loggedInWith: Plan? = null
    private var loggedIn = false

    private fun show(plan: Plan? = null) {
        // The plan is given to the view model before the screen is composed, so the screen
        // composes with that step state.
        vm.showEmailStep(plan)
        compose.setContent {
            // The first callback receives the plan and records the login; the other two do nothing
            // in this test.
            SignInScreen.accountSection(vm, { loggedInWith = it; loggedIn = true }, {}, {})
        }
    }

    /**
     * Each poll lets Compose go idle before testing the condition, while awaitUntil idles the main
     * looper between polls.
     */
    private fun settle(done: () -> Boolean) = awaitUntil {
        compose.waitForIdle()
        done()
    }

    @Test
    fun codeSignInSkippingThePasswordReturnsToThePlan() {
        show(Plan.YEARLY)
        compose.onNodeWithText("Email").performTextInput("gus@example.com")
        compose.onNodeWithText("Email me a code").performClick()
        settle { vm.uiState.value.step == AuthStep.CODE }
        compose.onNodeWithText("We sent a 6-digit code to gus@example.com").assertExists()

        // The code is read from what the backend recorded for that address.
        compose.onNodeWithText("6-digit code").performTextInput(backend.stub.lastCode("gus@example.com"))
        compose.onNodeWithText("Verify").performClick()
        settle { vm.uiState.value.step == AuthStep.SET_PASSWORD }
        // performScrollTo brings the button into view inside its scrolling container before the
        // click.
        compose.onNodeWithText("Skip for now").performScrollTo().performClick()
        settle { loggedIn }
        assertEquals(Plan.YEARLY, loggedInWith)
        assertTrue(prefs.isLoggedIn.value)
    }
}
