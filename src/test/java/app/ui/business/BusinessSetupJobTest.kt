package app.ui.business

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorrivex.quickquote.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the app's first start: the business setup form saves the profile and goes on to the dashboard. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp")
class BusinessSetupJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun type(label: String, text: String) =
        compose.onNode(hasText(label) and hasSetTextAction()).performScrollTo().performTextInput(text)

    @Test
    fun firstStartSetsUpTheBusinessThenOpensTheDashboard() {
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Set up your business")
            type("Business name", "Acme Plumbing")
            type("Owner name", "Ann")
            type("Phone", "0821234567")
            compose.onNodeWithText("Continue").performScrollTo().performClick()
            compose.waitUntil(10_000) { runBlocking { container.businessRepository.getProfile() } != null }
            val profile = runBlocking { container.businessRepository.getProfile()!! }
            assertEquals("Acme Plumbing", profile.businessName)
            assertEquals("Ann", profile.ownerName)
            // The dashboard shows the business; setup has left the back stack.
            waitFor("Home")
            compose.onNodeWithText("Set up your business").assertDoesNotExist()
        }
    }
}
