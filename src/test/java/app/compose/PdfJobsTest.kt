package app.compose

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.model.DiscountType
import app.model.QuoteStatus
import app.model.InvoiceStatus
import app.model.PaymentMethod
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import android.provider.MediaStore
import androidx.compose.ui.test.ExperimentalTestApi
import kotlinx.coroutines.Dispatchers
import stubs.PrinterShadow
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Quotes, invoices and receipts as PDFs from the app: print, save to Downloads, share, WhatsApp (absent here: the share sheet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w400dp-h900dp")
class PdfJobsTest {
    private val container = MainActivity.containerFor(ApplicationProvider.getApplicationContext()).also {
        runBlocking {
            it.businessRepository.saveProfile(BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "021 555 0101",
                whatsappNumber = "", email = "", address = ""))
        }
    }

    // The screens' coroutines run on the main thread, as on a device, so the toasts after the PDF is written can show
    // (the rule's default dispatcher resumes them on the PDF's IO thread, which has no looper).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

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

    /** Seeds a quote numbered as the app numbers them (Q-0001, Q-0002, ...), with one item. */
    private fun quote(customer: String, total: Double, status: QuoteStatus, createdAt: Long) = runBlocking {
        container.quoteRepository.saveQuoteWithItems(
            Quote(quoteNumber = container.preferences.nextQuoteNumber(), customerId = null, customerName = customer, customerPhone = "0820000000", customerEmail = null,
                customerAddress = null, quoteDate = createdAt, validUntil = createdAt + 7 * 86_400_000L, vatEnabled = false, vatRate = 15.0,
                discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total, discountAmount = 0.0, vatAmount = 0.0,
                total = total, notes = null, paymentTerms = null, status = status, createdAt = createdAt, updatedAt = createdAt,
                syncId = "sync-$customer"),
            listOf(QuoteItem(quoteId = 0, description = "Work for $customer", quantity = 1.0, unitPrice = total, lineTotal = total, sortOrder = 0, syncId = "item-$customer")),
        )
    }

    private val day = 86_400_000L

    /** Seeds an invoice numbered as the app numbers them (INV-0001, INV-0002, ...), with one item. */
    private fun invoice(customer: String, total: Double, status: InvoiceStatus, createdAt: Long, dueDate: Long) = runBlocking {
        container.invoiceRepository.insertInvoiceWithItems(
            Invoice(invoiceNumber = container.preferences.nextInvoiceNumber(), sourceQuoteId = null, customerId = null, customerName = customer,
                customerPhone = "0820000000", customerEmail = null, customerAddress = null, invoiceDate = createdAt, dueDate = dueDate,
                vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total,
                discountAmount = 0.0, vatAmount = 0.0, total = total, notes = null, paymentTerms = null, status = status,
                paidAt = null, createdAt = createdAt, updatedAt = createdAt),
            listOf(InvoiceItem(invoiceId = 0, description = "Work for $customer", quantity = 1.0, unitPrice = total, lineTotal = total, sortOrder = 0)),
        )
    }

    init {
        // FileProvider keeps each authority's roots in a static cache; each test here has its own data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun idleMain() = shadowOf(android.os.Looper.getMainLooper()).idle()

    private fun open(tab: String, number: String, title: String) {
        waitFor(tab)
        compose.onNodeWithText(tab).performClick()
        waitFor(number)
        compose.onNodeWithText(number).performClick()
        waitFor(title)
    }

    /** A preview's PDF button, scrolled to: a labelled button, or an icon button in the receipt's top bar. */
    private fun button(label: String) =
        compose.onNode(hasText(label) or hasContentDescription(label)).apply { runCatching { performScrollTo() } }

    /** Runs the preview's four PDF buttons and checks the print job, the Downloads file and the two share intents. */
    private fun printSaveShareAndWhatsApp(number: String, fileName: String, message: String) {
        button("Print").performClick()
        compose.waitUntil(10_000) { idleMain(); PrinterShadow.jobs.lastOrNull()?.file != null }
        assertEquals(number, PrinterShadow.jobs.last().name)
        assertEquals("%PDF-", PrinterShadow.jobs.last().file!!.readBytes().decodeToString(0, 5))

        button("Download").performClick()
        val resolver = shadowOf(compose.activity.contentResolver)
        compose.waitUntil(10_000) { idleMain(); resolver.insertStatements.isNotEmpty() }
        assertEquals(fileName, resolver.insertStatements.single().contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        assertEquals("Saved to Downloads", ShadowToast.getTextOfLatestToast())

        listOf("Share", "WhatsApp").forEach { button ->
            button(button).performClick()
            var chooser: Intent? = null
            compose.waitUntil(10_000) { idleMain(); shadowOf(compose.activity).nextStartedActivity?.also { chooser = it } != null }
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/pdf", send.type)
            assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals("${compose.activity.packageName}.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        }
        assertEquals("WhatsApp isn't installed \u2014 opening share options.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theQuotePdfIsPrintedSavedSharedAndSentByWhatsApp() {
        quote("Ben Smith", 100.0, QuoteStatus.SENT, 1_000)
        open("Quotes", "Q-0001", "Quotation Q-0001")
        printSaveShareAndWhatsApp("Q-0001", "Quote-Q-0001.pdf",
            "Hi Ben,\n\nPlease find your quotation from Acme Plumbing.\n\nQuote: Q-0001\nTotal: R100.00\n\nThank you.")
    }

    @Test
    fun theInvoicePdfIsPrintedSavedSharedAndSentByWhatsApp() {
        invoice("Ben Smith", 300.0, InvoiceStatus.UNPAID, 1_000, System.currentTimeMillis() + day)
        open("Invoices", "INV-0001", "Work for Ben Smith")
        printSaveShareAndWhatsApp("INV-0001", "Invoice-INV-0001.pdf",
            "Hi Ben,\n\nPlease find your invoice from Acme Plumbing.\n\nInvoice: INV-0001\nTotal: R300.00\n\nThank you.")
    }

    @Test
    fun theReceiptPdfIsPrintedSavedSharedAndSentByWhatsApp() {
        runBlocking {
            container.saleRepository.saveSaleWithItems(
                Sale(saleNumber = "R-0001", customerId = null, customerName = "Ben Smith", saleDate = 1_000, vatEnabled = false, vatRate = 15.0,
                    discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 40.0, discountAmount = 0.0, vatAmount = 0.0,
                    total = 40.0, paymentMethod = PaymentMethod.CARD, notes = null, createdAt = 1_000),
                listOf(SaleItem(saleId = 0, productId = null, description = "Muffin", quantity = 2.0, unitPrice = 20.0, lineTotal = 40.0, sortOrder = 0)),
            )
        }
        open("More", "Sales history", "R-0001")
        compose.onNodeWithText("R-0001").performClick()
        waitFor("Receipt R-0001")
        printSaveShareAndWhatsApp("R-0001", "Receipt-R-0001.pdf",
            "Hi Ben,\n\nPlease find your receipt from Acme Plumbing.\n\nReceipt: R-0001\nTotal: R40.00\n\nThank you.")
    }
}
