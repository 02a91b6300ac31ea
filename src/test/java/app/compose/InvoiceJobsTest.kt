/*
 * Drives the invoice screens through the launched activity on a 400 by 900 dp screen. Steps tap
 * and type by visible text, then check both the screen and the stored rows. Tests start either
 * from an empty store or from invoices seeded through the inherited helpers before the Invoices
 * tab is opened. Each step waits for text to appear before the next, because saves and list
 * changes land asynchronously. The list helper reads the on-screen order from node positions, and
 * the chip helper tells filter chips apart from status labels that use the same words.
 */
package app.compose

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import app.model.InvoiceStatus
import com.lorrivex.quickquote.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.semantics.SemanticsProperties

/** Invoices from the app's start: the list, the editor, the preview with its paid and unpaid actions. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w400dp-h900dp")
class InvoiceJobsTest : DocumentJobs() {
    /**
     * Overrides the inherited rule property, so the shared helpers drive the activity launched
     * here.
     */
    @get:Rule override val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aNewInvoiceForATypedCustomerIsNumberedSavedAndOpenedThenEditedInPlace() {
        waitFor("Invoices")
        compose.onNodeWithText("Invoices").performClick()
        waitFor("No invoices")
        compose.onNodeWithText("Create invoice").performClick()
        waitFor("New invoice")
        field("Customer name").performTextInput("Thandi Mokoena")
        field("Phone").performTextInput("0821234567")
        field("Description").performTextInput("Tiles")
        // The quantity field starts at 1 and is found by that text to clear it; once empty, it is
        // found by its Qty label for the new value.
        field("1").performTextClearance()
        field("Qty").performTextInput("4")
        field("Unit price").performTextInput("25")
        // VAT at the default 15% on R100.00.
        waitFor("R115.00")
        // Scrolled to first because the save button can sit below the visible part of the form.
        compose.onNodeWithText("Save invoice").performScrollTo().performClick()
        // Saving opens the new invoice, and the first number given out is INV-0001.
        waitFor("INV-0001")
        listOf("Thandi Mokoena", "Tiles", "Unpaid").forEach { compose.onNodeWithText(it).assertExists() }
        // Edit here is an icon with only a content description, so it is found that way rather
        // than by text.
        compose.onNodeWithContentDescription("Edit").performClick()
        waitFor("Edit invoice")
        waitFor("25")
        // The old price is cleared by its shown 25 so the field can be found by its label again; a
        // price of 30 gives 4 × 30 = 120, VAT 18, total R138.00.
        field("25").performTextClearance()
        field("Unit price").performTextInput("30")
        waitFor("R138.00")
        compose.onNodeWithText("Save invoice").performScrollTo().performClick()
        waitFor("INV-0001")
        waitFor("R138.00")
        // One invoice, saved in place, for the typed customer, now saved as a customer too.
        assertEquals(listOf("INV-0001 1 Thandi Mokoena 120 18 138 UNPAID"),
            rows("SELECT invoiceNumber, customerId, customerName, subtotal, vatAmount, total, status FROM invoices"))
        // A single item row shows the edit changed the price on the same line instead of adding
        // another.
        assertEquals(listOf("Tiles 4 30"), rows("SELECT description, quantity, unitPrice FROM invoice_items"))
        // The customerId of 1 in the invoice row points at this customer row.
        assertEquals(listOf("1 Thandi Mokoena 0821234567"), rows("SELECT id, name, phone FROM customers"))
    }

    /** The invoice numbers the list shows, top to bottom. */
    private fun shownNumbers(): List<String> = compose.onAllNodes(hasText("INV-0", substring = true), true).fetchSemanticsNodes()
        .sortedBy { it.boundsInRoot.top }.map { it.config[SemanticsProperties.Text].joinToString() }

    /**
     * Matching on the checkbox role picks the filter chip, not a row's status label or the preview
     * badge with the same words, such as Unpaid or Overdue.
     */
    private fun chip(label: String) = compose.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox))

    @Test
    fun theListFiltersBySortsAndOpensAnInvoice() {
        val now = System.currentTimeMillis()
        // Seeded with times rising from 1,000 to 4,000 and due dates a day ahead or behind; only
        // the unpaid invoice due a day ago is overdue, since the others are not yet due, paid or
        // cancelled.
        invoice("Ann Dube", 100.0, InvoiceStatus.UNPAID, 1_000, now + day)
        invoice("Ben Smith", 300.0, InvoiceStatus.UNPAID, 2_000, now - day)
        invoice("Carla Jones", 200.0, InvoiceStatus.PAID, 3_000, now - day)
        invoice("Dan Khoza", 50.0, InvoiceStatus.CANCELLED, 4_000, now - day)
        waitFor("Invoices")
        compose.onNodeWithText("Invoices").performClick()
        waitFor("INV-0004")
        // The default order is newest first, so the last seeded invoice, with the largest time, is
        // on top.
        assertEquals(listOf("INV-0004", "INV-0003", "INV-0002", "INV-0001"), shownNumbers())
        chip("Overdue").performClick()
        // The filtered list updates asynchronously, so the test polls rather than checking
        // straight after the click.
        compose.waitUntil(10_000) { shownNumbers() == listOf("INV-0002") }
        // After Unpaid, both unpaid invoices show: the 100 due tomorrow and the overdue 300.
        chip("Unpaid").performClick()
        compose.onNodeWithText("Newest").performClick()
        // Newest opens the sort choice; Lowest orders by amount ascending, so 100 comes before
        // 300.
        compose.onNodeWithText("Lowest").performClick()
        compose.waitUntil(10_000) { shownNumbers() == listOf("INV-0001", "INV-0002") }
        compose.onNodeWithText("INV-0002").performClick()
        waitFor("Work for Ben Smith")
        // The preview repeats the overdue state for the invoice that was due a day ago.
        compose.onNodeWithText("Overdue").assertExists()
    }

    @Test
    fun thePreviewShowsTheInvoiceMarksItPaidAndUnpaidAndDeletesIt() {
        invoice("Ben Smith", 300.0, InvoiceStatus.UNPAID, 1_000, System.currentTimeMillis() - day)
        waitFor("Invoices")
        compose.onNodeWithText("Invoices").performClick()
        waitFor("INV-0001")
        compose.onNodeWithText("INV-0001").performClick()
        waitFor("Work for Ben Smith")
        // Indexed matching is used because these texts can appear more than once on the preview,
        // where onNodeWithText would fail on several matches.
        listOf("Acme Plumbing", "Ben Smith", "R300.00", "Overdue").forEach { compose.onAllNodesWithText(it)[0].assertExists() }
        compose.onNodeWithText("Mark as paid").performScrollTo().performClick()
        // The test waits on the stored row: paying sets the status and records a paid time, read
        // here as 1 for non-null.
        compose.waitUntil(10_000) { rows("SELECT status, paidAt IS NOT NULL FROM invoices") == listOf("PAID 1") }
        waitFor("Mark as unpaid")
        compose.onNodeWithText("Paid on").assertExists()
        compose.onNodeWithText("Mark as unpaid").performScrollTo().performClick()
        // Marking the invoice unpaid clears the paid time again.
        compose.waitUntil(10_000) { rows("SELECT status, paidAt IS NOT NULL FROM invoices") == listOf("UNPAID 0") }
        waitFor("Mark as paid")
        compose.onNodeWithContentDescription("Delete").performClick()
        waitFor("Delete invoice?")
        // The top bar's Delete is an icon with only a content description, so this text match hits
        // the dialog's confirm button.
        compose.onNodeWithText("Delete").performClick()
        waitFor("No invoices")
        assertEquals(emptyList<String>(), rows("SELECT id FROM invoices"))
    }
}
