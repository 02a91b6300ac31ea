/*
 * Drives the reset screen from start to finish. A recovery link is requested from the backend, and
 * its access token starts the view model. A mismatched confirmation must show an error, and a
 * matching one saves. Success is checked three ways: the Continue callback, the stored login flag
 * and a fresh login with the new password.
 */
package app.auth2

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.auth.SupabaseClient
import app.ui.account.ResetPasswordScreen
import app.ui.compose.AuthPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// No native graphics needed (its font loading fails intermittently on this shared machine).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ResetPasswordScreenTest {
    @get:Rule val backend = StubBackendRule()
    @get:Rule val compose = createComposeRule()

    @Test
    fun newPasswordMustMatchThenIsSaved() {
        backend.stub.addAccount("fay@example.com", "oldpass1")
        runBlocking { SupabaseClient.sendResetLink("fay@example.com", "app://reset") }
        // Takes the access_token query value: a link ending access_token=T&type=x yields T, and
        // with no '&' after it the whole rest of the link.
        val token = backend.stub.lastResetLink("fay@example.com").substringAfter("access_token=").substringBefore('&')
        val prefs = AuthPreferences(ApplicationProvider.getApplicationContext())
        val vm = ResetPasswordViewModel(SupabaseClient, prefs, token, "refresh", "fay@example.com")
        var left = false
        compose.setContent { ResetPasswordScreen(vm, onBack = { left = true }) }

        compose.onNodeWithText("New password").performTextInput("newpass1")
        compose.onNodeWithText("Confirm password").performTextInput("newpass2")
        compose.onNodeWithText("Save password").performClick()
        compose.onNodeWithText("The passwords don't match.").assertExists()

        compose.onNodeWithText("Confirm password").performTextInput("")
        // Typing only adds to the field's text, so the confirmation is set through the view model
        // to replace it outright.
        vm.onNewPasswordConfirmChange("newpass1")
        compose.onNodeWithText("Save password").performClick()
        // done is set after background work, and waitForIdle then lets the screen recompose into
        // its success state before it is queried.
        awaitUntil { vm.uiState.value.done }
        compose.waitForIdle()
        compose.onNodeWithText("Password updated").assertExists()
        compose.onNodeWithText("Continue").performClick()
        assertTrue(left)
        // A saved reset also logs in through prefs, and the backend now accepts the new password.
        assertTrue(prefs.isLoggedIn.value)
        assertTrue(runBlocking { SupabaseClient.logIn("fay@example.com", "newpass1") }.isSuccess)
    }
}
