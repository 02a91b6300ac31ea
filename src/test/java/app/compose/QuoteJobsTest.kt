/*
 * Drives the quote screens through the launched activity: creating and editing a quote in the
 * form, searching, filtering and sorting the list, and the preview's status, duplicate and convert
 * actions. Each step waits for visible text before the next, because saves and list changes arrive
 * asynchronously. Each test ends by checking the stored rows as well as the screen. Tests that
 * need existing quotes seed them through the inherited helper before opening the Quotes tab, then
 * reach the preview through openQuote.
 */
package app.compose

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import app.model.QuoteStatus
import com.lorrivex.quickquote.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.semantics.SemanticsProperties

/** Quotes from the app's start: the list, the editor, the preview and its actions, the PDF. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w400dp-h900dp")
class QuoteJobsTest : DocumentJobs() {
    /**
     * Overrides the inherited rule, so the shared helpers drive the activity launched here.
     */
    @get:Rule override val compose = createAndroidComposeRule<MainActivity>()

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
        // The quantity starts as 1; clearing it by that text lets it be found by its Qty label for
        // the new value.
        field("1").performTextClearance()
        field("Qty").performTextInput("2")
        field("Unit price").performTextInput("150")
        // VAT at the default 15% on R300.00.
        waitFor("R345.00")
        // R45.00 is the VAT line itself, shown apart from the total.
        compose.onNodeWithText("R45.00").assertExists()
        compose.onNodeWithText("Save quote").performScrollTo().performClick()
        // Saving lands on the preview, titled with the new number.
        waitFor("Quotation Q-0001")
        compose.onNodeWithText("Ben Smith").assertExists()
        // The editor left the back stack: back goes from the preview to the list, whose row opens the preview again.
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Search quotes")
        compose.onNodeWithText("Q-0001").performClick()
        waitFor("Quotation Q-0001")
        // In the quote preview Edit is a text button, so a text match finds it.
        compose.onNodeWithText("Edit").performClick()
        waitFor("Edit quote")
        waitFor("150")
        // A price of 200 gives 2 × 200 = 400 plus 60 VAT, a total of R460.00.
        field("150").performTextClearance()
        field("Unit price").performTextInput("200")
        waitFor("R460.00")
        compose.onNodeWithText("Save quote").performScrollTo().performClick()
        waitFor("Quotation Q-0001")
        waitFor("R460.00")
        // Only one quote row exists, so the edit updated the saved quote instead of adding a
        // second.
        assertEquals(listOf("Q-0001 460 Ben Smith 0820000000"), rows("SELECT quoteNumber, total, customerName, customerPhone FROM quotes"))
        assertEquals(listOf("Geyser valve 2 200"), rows("SELECT description, quantity, unitPrice FROM quote_items"))
    }

    /** The quote numbers the list shows, top to bottom. */
    private fun shownNumbers(): List<String> = compose.onAllNodes(hasText("Q-0", substring = true), true).fetchSemanticsNodes()
        .sortedBy { it.boundsInRoot.top }.map { it.config[SemanticsProperties.Text].joinToString() }

    @Test
    fun theListSearchesFiltersBySortsAndOpensAQuote() {
        quote("Ben Smith", 100.0, QuoteStatus.SENT, 1_000)
        quote("Carla Jones", 300.0, QuoteStatus.DRAFT, 3_000)
        quote("Ben Naidoo", 200.0, QuoteStatus.SENT, 2_000)
        waitFor("Quotes")
        compose.onNodeWithText("Quotes").performClick()
        waitFor("Q-0003")
        // Newest first follows the seeded times 3,000, 2,000 and 1,000, which is not the order of
        // the numbers.
        assertEquals(listOf("Q-0002", "Q-0003", "Q-0001"), shownNumbers())
        // Lower-case carla finds the capitalised name, so the search ignores case.
        field("Search quotes").performTextInput("carla")
        compose.waitUntil(10_000) { shownNumbers() == listOf("Q-0002") }
        // The search box is found by its typed text to clear it, which brings back the full list.
        field("carla").performTextClearance()
        // The role narrows the match to the filter chip, since row status labels also read Sent;
        // the filter keeps Q-0003 and Q-0001, newest first, and drops the draft.
        compose.onNode(hasText("Sent") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)).performClick()
        compose.waitUntil(10_000) { shownNumbers() == listOf("Q-0003", "Q-0001") }
        compose.onNodeWithText("Newest").performClick()
        // Lowest sorts by amount, so 100 comes before 200.
        compose.onNodeWithText("Lowest").performClick()
        compose.waitUntil(10_000) { shownNumbers() == listOf("Q-0001", "Q-0003") }
        compose.onNodeWithText("Q-0001").performClick()
        waitFor("Quotation Q-0001")
        // The preview lists the seeded quote's single line.
        compose.onNodeWithText("Work for Ben Smith").assertExists()
    }

    /**
     * Opens a quote from the list by its number and waits for its preview title.
     */
    private fun openQuote(number: String) {
        waitFor("Quotes")
        compose.onNodeWithText("Quotes").performClick()
        waitFor(number)
        compose.onNodeWithText(number).performClick()
        waitFor("Quotation $number")
    }

    @Test
    fun thePreviewShowsTheQuoteSetsItsStatusAndMarksItSent() {
        quote("Ben Smith", 100.0, QuoteStatus.DRAFT, 1_000)
        openQuote("Q-0001")
        listOf("Acme Plumbing", "Ben Smith", "Work for Ben Smith").forEach { compose.onNodeWithText(it).assertExists() }
        // Accepted sets the status at once, while Mark as sent asks for confirmation first.
        compose.onNodeWithText("Accepted").performScrollTo().performClick()
        compose.waitUntil(10_000) { rows("SELECT status FROM quotes") == listOf("ACCEPTED") }
        compose.onNodeWithText("Mark as sent").performScrollTo().performClick()
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(10_000) { rows("SELECT status FROM quotes") == listOf("SENT") }
    }

    @Test
    fun duplicatingOpensANewDraftWithItsOwnNumber() {
        quote("Ben Smith", 100.0, QuoteStatus.SENT, 1_000)
        openQuote("Q-0001")
        // Duplicating opens the copy's preview under the next free number.
        compose.onNodeWithText("Duplicate").performScrollTo().performClick()
        waitFor("Quotation Q-0002")
        compose.onNodeWithText("Work for Ben Smith").assertExists()
        // The copy is a draft of its own: the original's sync ids stay with the original.
        assertEquals(listOf("Q-0001 SENT sync-Ben Smith", "Q-0002 DRAFT null"), rows("SELECT quoteNumber, status, syncId FROM quotes ORDER BY id"))
        // The copy's item points at quote 2 and has no sync id.
        assertEquals(listOf("1 item-Ben Smith", "2 null"), rows("SELECT quoteId, syncId FROM quote_items ORDER BY id"))
    }

    @Test
    fun convertingOpensTheLinkedInvoice() {
        quote("Ben Smith", 100.0, QuoteStatus.ACCEPTED, 1_000)
        openQuote("Q-0001")
        // Converting asks for confirmation, then opens the new invoice's preview.
        compose.onNodeWithText("Convert to invoice").performScrollTo().performClick()
        compose.onNodeWithText("Confirm").performClick()
        waitFor("INV-0001")
        listOf("Unpaid", "Ben Smith", "Work for Ben Smith", "Mark as paid").forEach { compose.onNodeWithText(it).assertExists() }
        // sourceQuoteId 1 links the invoice back to the quote, and the total carries over as 100.
        assertEquals(listOf("INV-0001 1 UNPAID 100"), rows("SELECT invoiceNumber, sourceQuoteId, status, total FROM invoices"))
        // The quote's line becomes the invoice line with the same quantity and price.
        assertEquals(listOf("Work for Ben Smith 1 100"), rows("SELECT description, quantity, unitPrice FROM invoice_items"))
    }
}
