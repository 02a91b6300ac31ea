package app.invoice

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.model.DiscountType
import app.model.InvoiceStatus
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the app's start: the invoices tab lists the invoices, and a row opens its preview. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp")
class InvoicesTabJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val container get() = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theInvoicesTabOpensAnInvoicesPreview() {
        runBlocking {
            container.businessRepository.saveProfile(
                BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "0821234567",
                    whatsappNumber = "0821234567", email = "ann@acme.test", address = "1 Main Rd"),
            )
            container.invoiceRepository.insertInvoiceWithItems(
                Invoice(invoiceNumber = "INV-0042", sourceQuoteId = null, customerId = null, customerName = "Ben Smith",
                    customerPhone = "082 000 0000", customerEmail = null, customerAddress = null, invoiceDate = 1_000, dueDate = 2_000,
                    vatEnabled = true, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 200.0,
                    discountAmount = 0.0, vatAmount = 30.0, total = 230.0, notes = null, paymentTerms = null,
                    status = InvoiceStatus.UNPAID, paidAt = null, createdAt = 500, updatedAt = 500),
                listOf(InvoiceItem(invoiceId = 0, description = "Geyser valve", quantity = 2.0, unitPrice = 100.0, lineTotal = 200.0, sortOrder = 0)),
            )
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Acme Plumbing")
            compose.onNodeWithText("Invoices").performClick()
            waitFor("INV-0042")
            compose.onNodeWithText("INV-0042").performClick()
            waitFor("Mark as paid")
            compose.onNodeWithText("Geyser valve").assertExists()
        }
    }
}
