package app.quote.preview

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the app's start: the quotes tab creates a quote in the editor, and saving opens its preview. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp")
class QuoteEditorJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun type(label: String, text: String) =
        compose.onNode(hasText(label) and hasSetTextAction()).performScrollTo().performTextReplacement(text)

    @Test
    fun aNewQuoteIsWrittenSavedAndPreviewed() {
        runBlocking {
            container.businessRepository.saveProfile(
                BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "0821234567",
                    whatsappNumber = "0821234567", email = "ann@acme.test", address = "1 Main Rd"),
            )
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Acme Plumbing")
            compose.onNodeWithText("Quotes").performClick()
            waitFor("No quotes yet")
            compose.onNodeWithText("Create quote").performClick()
            waitFor("New quote")
            type("Customer name", "Ben Smith")
            type("Phone", "082 000 0000")
            type("Description", "Geyser valve")
            type("Qty", "2")
            type("Unit price", "100")
            compose.onNodeWithText("Save quote").performScrollTo().performClick()
            // Saved: the editor is replaced by the new quote's preview.
            waitFor("Convert to invoice")
            compose.onNodeWithText("Ben Smith").assertExists()
            compose.onNodeWithText("Geyser valve").assertExists()
            val saved = runBlocking { container.quoteRepository.observeQuoteWithItems(1).first()!! }
            assertEquals("Ben Smith", saved.quote.customerName)
            assertEquals(200.0, saved.quote.subtotal, 0.001)
            assertEquals(2.0, saved.items.single().quantity, 0.001)
        }
    }
}
