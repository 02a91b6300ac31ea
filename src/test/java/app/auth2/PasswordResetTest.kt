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
    fun resetLinkSetsNewPassword() {
        backend.stub.addAccount("dan@example.com", "oldpass1")
        val forgot = ForgotPasswordViewModel(SupabaseClient)
        forgot.onEmailChange("dan@example.com")
        forgot.sendResetLink()
        awaitUntil { forgot.uiState.value.message != null }
        assertFalse(forgot.uiState.value.isError)

        val link = backend.stub.lastResetLink("dan@example.com")
        assertTrue(link.startsWith(ResetPasswordArgs.REDIRECT_URL + "#"))
        val args = ResetPasswordArgs.fromUri(Uri.parse(link))!!

        val prefs = AuthPreferences(ApplicationProvider.getApplicationContext())
        val reset = ResetPasswordViewModel(SupabaseClient, prefs, args.accessToken, args.refreshToken, args.email)
        reset.onNewPasswordChange("newpass1")
        reset.setPassword(reset.uiState.value.newPassword)
        awaitUntil { reset.uiState.value.done || reset.uiState.value.errorMessage != null }
        assertTrue(reset.uiState.value.done)
        assertTrue(prefs.isLoggedIn.value)

        assertTrue(runBlocking { SupabaseClient.logIn("dan@example.com", "newpass1") }.isSuccess)
        assertTrue(runBlocking { SupabaseClient.logIn("dan@example.com", "oldpass1") }.isFailure)
    }

    @Test
    fun resetWithBadTokenShowsServerMessage() {
        val prefs = AuthPreferences(ApplicationProvider.getApplicationContext())
        val reset = ResetPasswordViewModel(SupabaseClient, prefs, "dan@example.com", "", null)
        reset.setPassword("newpass1")
        awaitUntil { !reset.uiState.value.isSaving && reset.uiState.value.errorMessage != null }
        assertEquals("invalid JWT: unable to parse or verify signature", reset.uiState.value.errorMessage)
        assertFalse(reset.uiState.value.done)
    }

    @Test
    fun forgotPasswordChecksEmail() {
        val forgot = ForgotPasswordViewModel(SupabaseClient)
        forgot.onEmailChange("nope")
        forgot.sendResetLink()
        assertEquals("Enter a valid email address", forgot.uiState.value.emailError)
    }
}
