/*
 * Drives the whole app through its Compose UI under Robolectric to check account flows. They cover
 * one-time-code sign-in with the sync it starts and the code rate limit, account creation and
 * password log-in, the password-reset link, and paying for a plan with a WhatsApp confirmation.
 * The backend rule records codes, accounts, rows and links so the tests can read and assert on
 * them. The helpers find nodes by visible text, so any change to on-screen wording must be matched
 * here.
 */
package app.account

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.SupabaseClient
import app.auth2.StubBackendRule
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Customer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The account jobs from the app's start, against the stand-in backend: sign-in, settings, sync, reset, plans. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class AccountJobsTest {
    @get:Rule val backend = StubBackendRule()
    /**
     * An empty compose rule attaches to whichever activity ActivityScenario launches, which is why
     * each test starts MainActivity itself.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The container is built with the test instance, before any activity starts, and gets a
     * business profile; the reset test later waits for its business name on the home screen.
     */
    private val container = MainActivity.containerFor(app).also {
        runBlocking {
            it.businessRepository.saveProfile(BusinessProfile(businessName = "Corner Cafe", ownerName = "Ann", phone = "021 555 0101",
                whatsappNumber = "", email = "", address = ""))
        }
    }

    /**
     * Polls for up to 10 seconds until at least one node shows the text; fetching all matches
     * avoids the exactly-one check that onNodeWithText makes.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Scrolling is tried and its failure ignored, since a node outside a scroll container cannot
     * be scrolled to; the click still needs exactly one node with that text.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
    /**
     * hasText matches a field's label and also the text typed into it, so filled fields can later
     * be found by their content.
     */
    private fun field(label: String): SemanticsNodeInteraction = compose.onNode(hasSetTextAction() and hasText(label))
    private fun type(label: String, text: String) = field(label).apply { runCatching { performScrollTo() } }.performTextInput(text)

    /** More, then Settings, then its account entry (signed out: log in). */
    private fun openAccountFromSettings() {
        waitFor("More")
        tap("More")
        waitFor("Settings")
        tap("Settings")
        waitFor("Log in or create an account")
        tap("Log in or create an account")
        waitFor("Email me a code")
    }

    /**
     * Expects the form that openAccountFromSettings ends on; both callers wait for Email me a code
     * first.
     */
    private fun logInWithPassword(email: String, password: String) {
        type("Email", email)
        tap("Already have an account? Log in")
        type("Password", password)
        tap("Log in")
    }

    @Test
    fun codeSignInFromSettingsSyncsThenLogOutAndTheRateLimit() {
        // The customer is saved before launch so the sync started by sign-in has exactly one row
        // to push.
        runBlocking {
            container.customerRepository.saveCustomer(Customer(name = "Thandi Mokoena", phone = "0825550101", email = null, address = null,
                createdAt = 1L))
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            openAccountFromSettings()
            // A partial address must be refused with a validation message before a valid one is
            // tried.
            type("Email", "ann@")
            tap("Email me a code")
            waitFor("Enter a valid email address")
            // The field is found by the partial text it holds, and cleared because
            // performTextInput adds to existing text.
            field("ann@").performTextClearance()
            type("Email", "ann@example.com")
            tap("Email me a code")
            waitFor("We sent a 6-digit code to ann@example.com")

            val code = backend.stub.lastCode("ann@example.com")
            // Any six digits other than the real code give the failure path: 111111 is used only
            // when the real code is 000000, so the wrong code never matches.
            type("6-digit code", if (code == "000000") "111111" else "000000")
            tap("Verify")
            waitFor("Token has expired or is invalid")
            field("6-digit code").performTextClearance()
            type("6-digit code", code)
            tap("Verify")
            // A first sign-in by code leads to setting a password before the app returns to
            // settings.
            waitFor("Set a password")
            type("New password", "annpass1")
            type("Confirm password", "annpass1")
            tap("Save password")

            // Back in settings, signed in: the e-mail, the sync that ran on sign-in, log out.
            waitFor("ann@example.com")
            waitFor("Last synced just now")
            // The sync pushed the saved customer as exactly one row, which was given a non-empty
            // syncId.
            val rows = backend.stub.rows("customers")
            assertEquals(listOf("Thandi Mokoena"), rows.map { it["name"] })
            assertTrue((rows[0]["syncId"] as String).isNotEmpty())
            // The password set on the device is the one the backend now holds.
            assertEquals("annpass1", backend.stub.account("ann@example.com").password)
            tap("Log out")
            waitFor("Log in or create an account")

            // A second code right away is refused by the backend's rate limit.
            tap("Log in or create an account")
            type("Email", "ann@example.com")
            tap("Email me a code")
            waitFor("Please wait a bit before requesting another code.")
        }
    }

    @Test
    fun createAnAccountThenAnExistingEmailLogsInWithItsPassword() {
        // The existing account is added before launch for the second half of the test.
        backend.stub.addAccount("hal@example.com", "halpass1")
        ActivityScenario.launch(MainActivity::class.java).use {
            openAccountFromSettings()
            type("Email", "cat@example.com")
            type("Full name", "Cat Lee")
            type("Phone", "0821234567")
            type("Business name", "Cat's Cakes")
            type("City (optional)", "Durban")
            type("Password", "catpass1")
            tap("Create account")
            waitFor("cat@example.com")
            waitFor("Log out")
            // The business name typed in the form reaches the backend as the account's
            // business_name metadata.
            assertEquals("Cat's Cakes", backend.stub.account("cat@example.com").metadata["business_name"])
            tap("Log out")

            // Where sign-ups must confirm their e-mail, a new one is told so; an existing e-mail
            // switches the form to log in; a wrong password is refused.
            backend.stub.confirmEmail = true
            tap("Log in or create an account")
            type("Email", "dee@example.com")
            type("Full name", "Dee")
            type("Phone", "082")
            type("Business name", "Dee's")
            type("Password", "halpass2")
            tap("Create account")
            waitFor("Check your email to confirm your account, then log in.")
            // The e-mail field is found by the address it still holds; the other fields keep their
            // values, so only the e-mail changes before the next Create account.
            field("dee@example.com").performTextClearance()
            type("Email", "hal@example.com")
            tap("Create account")
            waitFor("An account already exists for this email — log in below.")
            // The password field still holds the one typed for the failed sign-up, so this is the
            // wrong-password case.
            tap("Log in")
            waitFor("Incorrect email or password.")
            field("Password").performTextClearance()
            type("Password", "halpass1")
            tap("Log in")
            waitFor("hal@example.com")
            waitFor("Last synced just now")
        }
    }

    /**
     * Uses two launches: the first requests the link, and the second opens the app from that link
     * as a view intent, as tapping it would.
     */
    @Test
    fun forgotPasswordSendsTheLinkAndTheLinkSetsTheNewPassword() {
        backend.stub.addAccount("dan@example.com", "oldpass1")
        ActivityScenario.launch(MainActivity::class.java).use {
            openAccountFromSettings()
            tap("Already have an account? Log in")
            tap("Forgot password?")
            waitFor("Send reset link")
            type("Email", "dan@example.com")
            tap("Send reset link")
            waitFor("We sent a reset link to dan@example.com. Open it on this phone.")
        }
        // The link opens the app on its reset screen.
        val link = backend.stub.lastResetLink("dan@example.com")
        // setClass pins the intent to MainActivity, so the launch does not depend on resolving the
        // link.
        val open = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(open).use {
            waitFor("Choose a new password")
            type("New password", "newpass1")
            type("Confirm password", "newpass1")
            tap("Save password")
            waitFor("Password updated")
            tap("Continue")
            waitFor("Corner Cafe")
        }
        // The new password works against the backend directly, and the app's stored session shows
        // the user as signed in after the reset.
        assertTrue(runBlocking { SupabaseClient.logIn("dan@example.com", "newpass1") }.isSuccess)
        assertTrue(container.authPreferences.isLoggedIn.value)
    }

    @Test
    fun aPlanIsPaidByEftAndConfirmedOnWhatsAppLoggingInFirstWhenSignedOut() {
        backend.stub.addAccount("ann@example.com", "annpass1")
        ActivityScenario.launch(MainActivity::class.java).use {
            openAccountFromSettings()
            logInWithPassword("ann@example.com", "annpass1")
            waitFor("Subscription")
            tap("View plans and pay via EFT")
            waitFor("Choose a plan")
            // The session ends while the plans are open: choosing a plan asks to log in first, then comes back to it.
            container.authPreferences.logout()
            tap("Choose Pro Yearly")
            waitFor("Email me a code")
            logInWithPassword("ann@example.com", "annpass1")
            waitFor("Pay by EFT")
            compose.onNodeWithText("Pro Yearly: R990 per year").assertExists()
            tap("I've paid — confirm on WhatsApp")
        }
        // The WhatsApp hand-off is recorded as a started activity; a chooser wraps the real intent
        // in EXTRA_INTENT, so the send intent is taken from there when present and from the
        // started intent otherwise.
        val started = shadowOf(app).nextStartedActivity
        val send = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: started
        assertEquals(
            "Hi, I've paid for the Pro Yearly (R990 per year) plan for Corner Cafe. My account email is ann@example.com.",
            send.getStringExtra(Intent.EXTRA_TEXT),
        )
    }
}
