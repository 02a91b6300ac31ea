/*
 * Checks two password-recovery paths against the backend that StubBackendRule starts. A reset
 * whose token the backend refuses must show the server's own message and never reach done. The
 * forgot-password form must reject a malformed email before anything is sent.
 */
package app.auth2

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.auth.ResetPasswordArgs
import app.auth.SupabaseClient
import app.ui.compose.AuthPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PasswordResetTest {
    @get:Rule val backend = StubBackendRule()

    @Test
    fun resetWithBadTokenShowsServerMessage() {
        val prefs = AuthPreferences(ApplicationProvider.getApplicationContext())
        // The third argument is the access token (the screen test passes its extracted token
        // there), so an email string goes in as the token and the backend refuses it.
        val reset = ResetPasswordViewModel(SupabaseClient, prefs, "dan@example.com", "", null)
        reset.setPassword("newpass1")
        // setPassword works off the main thread, so the test waits until saving has stopped and an
        // error is set.
        awaitUntil { !reset.uiState.value.isSaving && reset.uiState.value.errorMessage != null }
        assertEquals("invalid JWT: unable to parse or verify signature", reset.uiState.value.errorMessage)
        assertFalse(reset.uiState.value.done)
    }

    @Test
    fun forgotPasswordChecksEmail() {
        val forgot = ForgotPasswordViewModel(SupabaseClient)
        forgot.onEmailChange("nope")
        forgot.sendResetLink()
        // This is read with no wait, so the email check must set emailError synchronously inside
        // sendResetLink.
        assertEquals("Enter a valid email address", forgot.uiState.value.emailError)
    }
}
