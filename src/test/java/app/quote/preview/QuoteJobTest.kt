package app.quote.preview

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.model.DiscountType
import app.model.QuoteStatus
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the app's start: the quotes tab opens a quote's preview, which converts it to an invoice and opens that. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp")
class QuoteJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aQuoteIsOpenedFromTheListAndConvertedToAnInvoice() {
        val quoteId = runBlocking {
            container.businessRepository.saveProfile(
                BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "0821234567",
                    whatsappNumber = "0821234567", email = "ann@acme.test", address = "1 Main Rd"),
            )
            container.quoteRepository.saveQuoteWithItems(
                Quote(quoteNumber = "Q-0042", customerId = null, customerName = "Ben Smith", customerPhone = "082 000 0000",
                    customerEmail = null, customerAddress = null, quoteDate = 1_000, validUntil = 2_000, vatEnabled = true,
                    vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 200.0, discountAmount = 0.0,
                    vatAmount = 30.0, total = 230.0, notes = null, paymentTerms = null, status = QuoteStatus.DRAFT,
                    createdAt = 500, updatedAt = 500),
                listOf(QuoteItem(quoteId = 0, description = "Geyser valve", quantity = 2.0, unitPrice = 100.0, lineTotal = 200.0, sortOrder = 0)),
            )
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Acme Plumbing")
            compose.onNodeWithText("Quotes").performClick()
            waitFor("Q-0042")
            compose.onNodeWithText("Q-0042").performClick()
            waitFor("Quotation Q-0042")
            compose.onNodeWithText("Geyser valve").assertExists()
            compose.onNodeWithText("Convert to invoice").performScrollTo().performClick()
            compose.onNodeWithText("Confirm").performClick()
            // The new invoice's preview opens.
            waitFor("Mark as paid")
            // The first invoice of the app: id 1.
            val invoice = runBlocking { container.invoiceRepository.observeInvoiceWithItems(1).first()!!.invoice }
            assertEquals(quoteId, invoice.sourceQuoteId)
            assertEquals(230.0, invoice.total, 0.001)
        }
    }
}
