package app.auth2

import androidx.test.core.app.ApplicationProvider
import app.auth.SupabaseClient
import app.sync.SyncManager
import app.ui.compose.AuthPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SignInTest {
    @get:Rule val backend = StubBackendRule()

    private val prefs = AuthPreferences(ApplicationProvider.getApplicationContext())
    private val vm = SignInViewModel(SupabaseClient, prefs, SyncManager(customersDatabase(), prefs))
    private val state get() = vm.uiState.value

    @Test
    fun codeSignInThenPasswordAndRateLimit() {
        vm.onEmailChange("not-an-email")
        vm.submitEmail()
        assertEquals("Enter a valid email address", state.emailError)

        vm.onEmailChange(" ann@example.com ")
        vm.submitEmail()
        awaitUntil { state.step == AuthStep.CODE }
        assertEquals("We sent a 6-digit code to ann@example.com", state.infoMessage)
        val code = backend.stub.lastCode("ann@example.com")

        vm.onCodeChange("12-34 567a")
        assertEquals("123456", state.code)
        val wrong = if (code == "000000") "111111" else "000000"
        vm.verifyCode("ann@example.com", wrong)
        awaitUntil { !state.isVerifying && state.errorMessage != null }
        assertEquals("Token has expired or is invalid", state.errorMessage)
        assertEquals(AuthStep.CODE, state.step)
        assertFalse(prefs.isLoggedIn.value)

        vm.verifyCode("ann@example.com", code)
        awaitUntil { state.step == AuthStep.SET_PASSWORD }
        assertTrue(prefs.isLoggedIn.value)
        assertEquals("ann@example.com", prefs.email.value)

        // The password is saved for the signed-in account (its token, not its e-mail, is sent).
        runBlocking { vm.SavePasswordAction("ann@example.com", "secret12") }
        assertTrue(state.loggedIn)
        assertEquals(null, state.errorMessage)
        assertEquals("secret12", backend.stub.account("ann@example.com").password)

        // A second code right away is refused by the backend's rate limit.
        vm.showEmailStep(null)
        vm.submitEmail()
        awaitUntil { !state.isSendingCode && state.errorMessage != null }
        assertEquals("Please wait a bit before requesting another code.", state.errorMessage)
        assertEquals(AuthStep.EMAIL, state.step)
    }

    @Test
    fun passwordLogInAndCreateAccount() = runBlocking {
        backend.stub.addAccount("bob@example.com", "rightpass")
        vm.LogInAction("bob@example.com", "wrongpass")
        assertEquals("Incorrect email or password.", state.errorMessage)
        assertFalse(state.loggedIn)
        vm.LogInAction("bob@example.com", "rightpass")
        assertTrue(state.loggedIn)
        assertNotNull(prefs.accessToken)

        vm.CreateAccountAction("cat@example.com", "catpass1", "Cat Lee", "0821234567", "Cat's Cakes", " ")
        assertTrue(state.loggedIn)
        assertEquals("cat@example.com", prefs.email.value)
        val metadata = backend.stub.account("cat@example.com").metadata
        assertEquals(mapOf("full_name" to "Cat Lee", "phone" to "0821234567", "business_name" to "Cat's Cakes"), metadata)

        // The same e-mail again switches the form to log-in.
        val again = SignInViewModel(SupabaseClient, prefs, SyncManager(customersDatabase(), prefs))
        again.CreateAccountAction("cat@example.com", "other123", "Cat", "082", "Cakes", "Durban")
        assertTrue(again.uiState.value.isReturningUser)
        assertFalse(again.uiState.value.loggedIn)
        assertEquals("An account already exists for this email — log in below.", again.uiState.value.errorMessage)
    }
}
