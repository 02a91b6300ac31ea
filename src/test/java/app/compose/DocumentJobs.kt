/*
 * Serves as the base for job tests that drive MainActivity. Its container is the app's own, with a
 * business profile saved as each test object is built. Seeding goes through the repositories and
 * the app's number sequence, so documents the screens create next carry on from it. A wait that
 * times out prints the screen's semantics texts. rows reads the Room database directly with SQL
 * for assertions.
 */
package app.compose

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import app.model.DiscountType
import app.model.InvoiceStatus
import app.model.QuoteStatus
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import kotlinx.coroutines.runBlocking

/**
 * What the quote, invoice and PDF job tests share: the business the app starts with, documents seeded as the app
 * numbers them, waiting for a text (printing the screen's texts when it never shows), text fields and table rows.
 */
abstract class DocumentJobs {
    protected val container = MainActivity.containerFor(ApplicationProvider.getApplicationContext()).also {
        runBlocking {
            it.businessRepository.saveProfile(BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "021 555 0101",
                whatsappNumber = "", email = "", address = ""))
        }
    }

    /** The test's rule that starts MainActivity. */
    abstract val compose: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

    /**
     * Milliseconds in one day, for dates set relative to a test's clock.
     */
    protected val day = 86_400_000L

    /**
     * On timeout the screen's texts are printed before the failure is rethrown, so the log shows
     * what was on screen instead.
     */
    protected fun waitFor(text: String) = try {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        dump(); throw e
    }

    /**
     * Walks every root's unmerged semantics tree depth-first. It lists each node's text, its
     * editable text in angle brackets and its content description after cd:, all joined with
     * vertical bars.
     */
    private fun dump() = println("SCREEN: " + compose.onAllNodes(isRoot(), true).fetchSemanticsNodes().flatMap { root ->
        fun walk(n: SemanticsNode): List<String> =
            listOfNotNull(n.config.getOrNull(SemanticsProperties.Text)?.joinToString(), n.config.getOrNull(SemanticsProperties.EditableText)?.let { "<$it>" },
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()?.let { "cd:$it" }) + n.children.flatMap { walk(it) }
        walk(root) }.joinToString(" | "))

    /**
     * Finds the one editable field whose label or text matches; onNode fails if none or several
     * do.
     */
    protected fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /** The rows of [sql], each as its columns joined by spaces. */
    protected fun rows(sql: String): List<String> = container.database.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(" ") { c.getString(it) ?: "null" } else null }.toList()
    }

    /** Seeds a quote numbered as the app numbers them (Q-0001, Q-0002, ...), with one item. */
    protected fun quote(customer: String, total: Double, status: QuoteStatus, createdAt: Long) = runBlocking {
        // nextQuoteNumber advances the app's quote counter, so a quote created later in the app
        // gets the following number. VAT off and no discount keep subtotal and total equal, and
        // the quote stays valid for seven days from createdAt.
        container.quoteRepository.saveQuoteWithItems(
            Quote(quoteNumber = container.preferences.nextQuoteNumber(), customerId = null, customerName = customer, customerPhone = "0820000000", customerEmail = null,
                customerAddress = null, quoteDate = createdAt, validUntil = createdAt + 7 * day, vatEnabled = false, vatRate = 15.0,
                discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total, discountAmount = 0.0, vatAmount = 0.0,
                total = total, notes = null, paymentTerms = null, status = status, createdAt = createdAt, updatedAt = createdAt,
                syncId = "sync-$customer"),
            listOf(QuoteItem(quoteId = 0, description = "Work for $customer", quantity = 1.0, unitPrice = total, lineTotal = total, sortOrder = 0, syncId = "item-$customer")),
        )
    }

    /** Seeds an invoice numbered as the app numbers them (INV-0001, INV-0002, ...), with one item. */
    protected fun invoice(customer: String, total: Double, status: InvoiceStatus, createdAt: Long, dueDate: Long) = runBlocking {
        // The invoice takes the next invoice number the same way and is left unpaid with paidAt
        // null; the due date comes from the caller.
        container.invoiceRepository.insertInvoiceWithItems(
            Invoice(invoiceNumber = container.preferences.nextInvoiceNumber(), sourceQuoteId = null, customerId = null, customerName = customer,
                customerPhone = "0820000000", customerEmail = null, customerAddress = null, invoiceDate = createdAt, dueDate = dueDate,
                vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total,
                discountAmount = 0.0, vatAmount = 0.0, total = total, notes = null, paymentTerms = null, status = status,
                paidAt = null, createdAt = createdAt, updatedAt = createdAt),
            listOf(InvoiceItem(invoiceId = 0, description = "Work for $customer", quantity = 1.0, unitPrice = total, lineTotal = total, sortOrder = 0)),
        )
    }
}
