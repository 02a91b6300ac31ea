/*
 * Opens a quote, an invoice and a receipt preview through the app, then presses their Print,
 * Download, Share and WhatsApp buttons in that order. It checks the recorded print job, the
 * Downloads insert and the two chooser intents. The main looper is drained inside each wait, so
 * work posted after the PDF is written, such as toasts and started activities, actually runs. The
 * shared check relies on a fresh activity per test: it expects exactly one Downloads insert and
 * reads the started activities in the order the buttons were pressed.
 */
package app.compose

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.model.DiscountType
import app.model.QuoteStatus
import app.model.InvoiceStatus
import app.model.PaymentMethod
import com.lorrivex.quickquote.MainActivity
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

/** Quotes, invoices and receipts as PDFs from the app: print, save to Downloads, share, WhatsApp (absent here: the share sheet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w400dp-h900dp")
class PdfJobsTest : DocumentJobs() {
    // The screens' coroutines run on the main thread, as on a device, so the toasts after the PDF is written can show
    // (the rule's default dispatcher resumes them on the PDF's IO thread, which has no looper).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule override val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    /**
     * JUnit builds a new test instance for every test, so this clears the cache at construction,
     * before the rule launches that test's activity.
     */
    init {
        // FileProvider keeps each authority's roots in a static cache; each test here has its own data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Runs every task queued on the main looper, so each poll below lets posted work such as
     * toasts and activity starts take place.
     */
    private fun idleMain() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * Opens a tab, then a row by its text, and waits for the screen's title; the receipt test
     * passes a list entry and the receipt number as the last two arguments.
     */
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
        // The job's file is filled only after the PDF is written, so the wait is on the file, not
        // just on the job.
        compose.waitUntil(10_000) { idleMain(); PrinterShadow.jobs.lastOrNull()?.file != null }
        assertEquals(number, PrinterShadow.jobs.last().name)
        // A PDF begins with the bytes %PDF-, so the first five bytes show that a real PDF went to
        // the printer, under the document number.
        assertEquals("%PDF-", PrinterShadow.jobs.last().file!!.readBytes().decodeToString(0, 5))

        button("Download").performClick()
        // The shadow resolver records every insert made through the activity's content resolver.
        val resolver = shadowOf(compose.activity.contentResolver)
        compose.waitUntil(10_000) { idleMain(); resolver.insertStatements.isNotEmpty() }
        // single fails if the download wrote more than one entry.
        assertEquals(fileName, resolver.insertStatements.single().contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        assertEquals("Saved to Downloads", ShadowToast.getTextOfLatestToast())

        listOf("Share", "WhatsApp").forEach { button ->
            button(button).performClick()
            var chooser: Intent? = null
            // nextStartedActivity consumes each started intent, so the WhatsApp pass sees only its
            // own chooser.
            compose.waitUntil(10_000) { idleMain(); shadowOf(compose.activity).nextStartedActivity?.also { chooser = it } != null }
            // Both buttons end in a system chooser that wraps the send intent.
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/pdf", send.type)
            assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT))
            // The PDF is attached through the app's own FileProvider authority, which is the
            // package name plus .fileprovider.
            assertEquals("${compose.activity.packageName}.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        }
        // WhatsApp isn't installed under the test, so its button shows this toast and falls back
        // to the share chooser.
        assertEquals("WhatsApp isn't installed \u2014 opening share options.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theQuotePdfIsPrintedSavedSharedAndSentByWhatsApp() {
        quote("Ben Smith", 100.0, QuoteStatus.SENT, 1_000)
        open("Quotes", "Q-0001", "Quotation Q-0001")
        // The greeting uses only the first word of the customer name, and the total is the seeded
        // 100 formatted as R100.00.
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
        // The sale is saved straight through the app's repository, blocking so the save finishes
        // before the screens are driven.
        runBlocking {
            container.saleRepository.saveSaleWithItems(
                Sale(saleNumber = "R-0001", customerId = null, customerName = "Ben Smith", saleDate = 1_000, vatEnabled = false, vatRate = 15.0,
                    discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 40.0, discountAmount = 0.0, vatAmount = 0.0,
                    total = 40.0, paymentMethod = PaymentMethod.CARD, notes = null, createdAt = 1_000),
                listOf(SaleItem(saleId = 0, productId = null, description = "Muffin", quantity = 2.0, unitPrice = 20.0, lineTotal = 40.0, sortOrder = 0)),
            )
        }
        // Goes through More to the sales history and waits for the receipt number in its list
        // before opening it.
        open("More", "Sales history", "R-0001")
        compose.onNodeWithText("R-0001").performClick()
        waitFor("Receipt R-0001")
        // Two items at 20 each, with VAT off and a zero percent discount, give the R40.00 total.
        printSaveShareAndWhatsApp("R-0001", "Receipt-R-0001.pdf",
            "Hi Ben,\n\nPlease find your receipt from Acme Plumbing.\n\nReceipt: R-0001\nTotal: R40.00\n\nThank you.")
    }
}
