package app.subscription

import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthSession
import app.auth.PurchaseStep
import app.auth.SavedDocument
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SubscriptionScreenTest {
    @get:Rule val compose = createComposeRule()

    private val prefs = AuthPreferences(ApplicationProvider.getApplicationContext())
    private val profile = BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "", whatsappNumber = "", email = "", address = "")
    private val vm = DocumentRepository(null, flowOf(profile))
    private var logins = 0

    private fun show() = compose.setContent { SubscriptionScreen(vm, prefs, {}, { logins++ }) }

    @Test
    fun withoutAnAccountChoosingAPlanGoesToLogInAndComesBackToIt() {
        show()
        compose.onNodeWithText("Choose Pro Yearly").performScrollTo().performClick()
        assertEquals(1, logins)
        assertEquals(PurchaseStep.PAY_CONFIRM, vm.uiState.value.step)
        compose.onNodeWithText("Log in first").assertExists()

        prefs.saveSession("ann@example.com", AuthSession("token", "refresh", 3600))
        compose.onNodeWithText("Pay by EFT").assertExists()
        compose.onNodeWithText("Pro Yearly: R990 per year").assertExists()
    }

    @Test
    fun paymentIsConfirmedOnWhatsAppWithPlanAndAccountEmail() {
        prefs.saveSession("ann@example.com", AuthSession("token", "refresh", 3600))
        vm.save(SavedDocument.MONTHLY)
        show()
        compose.onNodeWithText("I've paid — confirm on WhatsApp").performScrollTo().performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val send = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: started
        assertEquals(
            "Hi, I've paid for the Pro Monthly (R99 per month) plan for Acme Plumbing. My account email is ann@example.com.",
            send.getStringExtra(Intent.EXTRA_TEXT),
        )
    }
}
