package app.auth2

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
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

/** From the app's start: sign-in's "Forgot password?" opens the reset-link form, which checks the e-mail; back returns. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp")
class ForgotPasswordJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun forgotPasswordFormIsReachedFromSignInAndChecksTheEmail() {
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
            waitFor("Log in or create an account")
            compose.onNodeWithText("Log in or create an account").performScrollTo().performClick()
            waitFor("Already have an account? Log in")
            compose.onNodeWithText("Already have an account? Log in").performScrollTo().performClick()
            waitFor("Forgot password?")
            compose.onNodeWithText("Forgot password?").performScrollTo().performClick()
            waitFor("Send reset link")
            compose.onNode(hasText("Email") and hasSetTextAction()).performTextInput("nope")
            compose.onNodeWithText("Send reset link").performClick()
            waitFor("Enter a valid email address")
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("Log in with your password")
        }
    }
}
