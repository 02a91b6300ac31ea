package app.compose

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Quotes from the app's start: the list, the editor, the preview and its actions, the PDF. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w400dp-h900dp")
class QuoteJobsTest {
    private val container = MainActivity.containerFor(ApplicationProvider.getApplicationContext()).also {
        runBlocking {
            it.businessRepository.saveProfile(BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "021 555 0101",
                whatsappNumber = "", email = "", address = ""))
        }
    }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = try {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        dump(); throw e
    }

    private fun dump() = println("SCREEN: " + compose.onAllNodes(androidx.compose.ui.test.isRoot(), true).fetchSemanticsNodes().flatMap { root ->
        fun walk(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
            listOfNotNull(n.config.getOrNull(SemanticsProperties.Text)?.joinToString(), n.config.getOrNull(SemanticsProperties.EditableText)?.let { "<$it>" },
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()?.let { "cd:$it" }) + n.children.flatMap { walk(it) }
        walk(root) }.joinToString(" | "))

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /** The rows of [sql], each as its columns joined by spaces. */
    private fun rows(sql: String): List<String> = container.database.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(" ") { c.getString(it) ?: "null" } else null }.toList()
    }

    @Test
    fun aNewQuoteIsNumberedSavedAndOpenedInItsPreviewThenEditedInPlace() {
        waitFor("Quotes")
        compose.onNodeWithText("Quotes").performClick()
        waitFor("No quotes yet")
        compose.onNodeWithText("Create quote").performClick()
        waitFor("New quote")
        field("Customer name").performTextInput("Ben Smith")
        field("Phone").performTextInput("0820000000")
        field("Description").performTextInput("Geyser valve")
        field("1").performTextClearance()
        field("Qty").performTextInput("2")
        field("Unit price").performTextInput("150")
        // VAT at the default 15% on R300.00.
        waitFor("R345.00")
        compose.onNodeWithText("R45.00").assertExists()
        compose.onNodeWithText("Save quote").performScrollTo().performClick()
        waitFor("Quotation Q-0001")
        compose.onNodeWithText("Ben Smith").assertExists()
        compose.onNodeWithText("Edit").performClick()
        waitFor("Edit quote")
        waitFor("150")
        field("150").performTextClearance()
        field("Unit price").performTextInput("200")
        waitFor("R460.00")
        compose.onNodeWithText("Save quote").performScrollTo().performClick()
        waitFor("Quotation Q-0001")
        waitFor("R460.00")
        assertEquals(listOf("Q-0001 460 Ben Smith 0820000000"), rows("SELECT quoteNumber, total, customerName, customerPhone FROM quotes"))
        assertEquals(listOf("Geyser valve 2 200"), rows("SELECT description, quantity, unitPrice FROM quote_items"))
    }
}
