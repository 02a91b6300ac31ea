/*
 * Exercises the PDF generator under Robolectric with two test shadows. PdfDocumentShadow records
 * every document as a list of pages, each with its size and the text runs drawn on it.
 * PrinterShadow records print jobs. Each test builds fixed entities, calls one or more generate
 * methods, and then checks both the file written to disk and what the shadow saw drawn. The
 * checked texts are the exact formatted strings the generator draws, so a change to a label or to
 * currency formatting shows up here.
 */
package app.documents

import android.app.Application
import android.content.Context
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintManager
import androidx.test.core.app.ApplicationProvider
import app.document.InvoiceWithItems
import app.document.SaleWithItems
import app.model.DiscountType
import app.model.InvoiceStatus
import app.model.PaymentMethod
import app.model.QuoteStatus
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PdfDocumentShadow
import stubs.PrinterShadow

@RunWith(RobolectricTestRunner::class)
class PdfGeneratorTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The bank fields feed the banking block, which is why the quote test expects the bank name
     * among the drawn texts.
     */
    private val profile = BusinessProfile(
        businessName = "Acme Plumbing", ownerName = "Ann", phone = "021 555 0101", whatsappNumber = "",
        email = "hello@acme.example", address = "1 Main Road", bankName = "First Bank", accountNumber = "123456",
    )
    /**
     * The stored totals are already worked out: a subtotal of 200, 15% VAT of 30 and a total of
     * 230. The generator prints them as given, which is why R230.00 is expected.
     */
    private val quote = Quote(
        id = 1, quoteNumber = "Q-0001", customerId = null, customerName = "Ben Smith", customerPhone = "082 000 0000",
        customerEmail = null, customerAddress = null, quoteDate = 0, validUntil = 0, vatEnabled = true, vatRate = 15.0,
        discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 200.0, discountAmount = 0.0,
        vatAmount = 30.0, total = 230.0, notes = null, paymentTerms = "Payment due within 7 days.",
        status = QuoteStatus.DRAFT, createdAt = 0, updatedAt = 0,
    )
    private val items = listOf(QuoteItem(quoteId = 1, description = "Geyser valve", quantity = 2.0, unitPrice = 100.0, lineTotal = 200.0, sortOrder = 0))

    @Test
    fun quotePdfIsOneA4PageHeadedByTheBusiness() {
        val file = PdfGenerator(app).generateQuotePdf(quote, items, profile)

        // Generated files land in a folder named documents, and the share test builds its content
        // URI on that same folder name.
        assertEquals("documents", file.parentFile!!.name)
        val bytes = file.readBytes()
        // The first four bytes must be the PDF header.
        assertEquals("%PDF", String(bytes, 0, 4))
        // Decoding as ISO-8859-1 maps each byte to one character, so the raw text-show operator
        // can be searched for; finding it shows the business name is stored as plain text.
        assertTrue(String(bytes, Charsets.ISO_8859_1).contains("(Acme Plumbing) Tj"))
        // single().single() requires exactly one document with exactly one page, so a layout that
        // spills onto a second page fails here.
        val page = PdfDocumentShadow.documents.single().single()
        // 595 by 842 points is A4 at 72 points per inch.
        assertEquals(595 to 842, page.info.pageWidth to page.info.pageHeight)
        val texts = page.texts.map { it.text }
        // The business name must be the first text drawn, which pins the header to the start of
        // the drawing order.
        assertEquals("Acme Plumbing", texts.first())
        assertTrue(texts.containsAll(listOf("QUOTATION", "Q-0001", "Ben Smith", "Geyser valve", "R230.00", "First Bank")))
    }

    @Test
    fun invoiceCarriesBankDetailsAndReceiptThePayment() {
        val generator = PdfGenerator(app)
        val invoice = Invoice(
            invoiceNumber = "INV-0001", sourceQuoteId = 1, customerId = null, customerName = "Ben Smith",
            customerPhone = "", customerEmail = null, customerAddress = null, invoiceDate = 0, dueDate = 0,
            vatEnabled = false, vatRate = 15.0, discountType = DiscountType.FIXED, discountValue = 20.0, subtotal = 200.0,
            discountAmount = 20.0, vatAmount = 0.0, total = 180.0, notes = null, paymentTerms = null,
            status = InvoiceStatus.UNPAID, paidAt = null, createdAt = 0, updatedAt = 0,
        )
        val sale = Sale(
            saleNumber = "R-0001", customerId = null, customerName = "Walk-in customer", saleDate = 0, vatEnabled = true,
            vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 100.0, discountAmount = 0.0,
            vatAmount = 15.0, total = 115.0, paymentMethod = PaymentMethod.CASH, notes = null, createdAt = 0,
            amountTendered = 200.0, changeGiven = 85.0,
        )

        generator.generateInvoicePdf(profile, InvoiceWithItems(invoice, listOf(InvoiceItem(invoiceId = 1, description = "Labour", quantity = 1.0, unitPrice = 200.0, lineTotal = 200.0, sortOrder = 0))))
        generator.generate(profile, SaleWithItems(sale, listOf(SaleItem(saleId = 1, productId = null, description = "Tap", quantity = 1.0, unitPrice = 100.0, lineTotal = 100.0, sortOrder = 0))))

        // Documents are recorded in generation order, so the destructuring takes the invoice first
        // and the receipt second; swapping the two calls above swaps the lists.
        val (invoiceTexts, receiptTexts) = PdfDocumentShadow.documents.map { doc -> doc.single().texts.map { it.text } }
        // The fixed discount of 20 is shown negated, and with VAT off 200 - 20 = 180.
        assertTrue(invoiceTexts.containsAll(listOf("INVOICE", "INV-0001", "Due", "Discount", "-R20.00", "R180.00", "Banking details")))
        // vatEnabled is false, so no line starting with VAT may be drawn at all, not even a zero
        // one.
        assertFalse(invoiceTexts.any { it.startsWith("VAT") })
        // The receipt shows the payment method's enum name and the cash change: 200 tendered
        // against 115 leaves 85.
        assertTrue(receiptTexts.containsAll(listOf("RECEIPT", "R-0001", "CASH", "VAT (15%)", "R115.00", "Amount tendered", "R200.00", "Change", "R85.00")))
        // Sale receipts leave out the banking block that quotes and invoices carry.
        assertFalse(receiptTexts.contains("Banking details"))
    }

    @Test
    fun printingSendsTheWholePdf() {
        val file = PdfGenerator(app).generateQuotePdf(quote, items, profile)
        val printManager = app.getSystemService(Context.PRINT_SERVICE) as PrintManager

        // print runs the adapter's layout and write passes inside PrinterShadow, which records the
        // job.
        printManager.print("Q-0001", PdfDocumentAdapter(file), PrintAttributes.Builder().build())

        val job = PrinterShadow.jobs.single()
        assertTrue(job.finished)
        // The adapter must report that all pages were written, not a specific range.
        assertEquals(listOf(PageRange.ALL_PAGES), job.pages)
        // The printed output must be the generated file byte for byte, not a re-rendering.
        assertArrayEquals(file.readBytes(), job.file!!.readBytes())
    }
}
