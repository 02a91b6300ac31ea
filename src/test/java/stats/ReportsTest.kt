/*
 * Checks the report figures for each period against a fixed set of sales, quotes and invoices
 * placed at offsets from now. fill writes the rows through DAO tasks. ReportsViewModel computes
 * its ReportsUiState from the repositories, and it does so only while uiState is collected.
 * awaitState pumps the main looper until the state matches. After setPeriod, the test waits on the
 * period field before it reads the other figures.
 */
package stats

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui.main.ReportsScreen
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.business.BusinessRepository
import app.dao.DaoWriteTask
import app.dao.InvoiceWriteTask
import app.dao.QuoteWriteCallable
import app.dao.SaleTask
import app.documents.PdfGenerator
import app.items.SaleRepository
import app.model.DiscountType
import app.model.InvoiceStatus
import app.model.PaymentMethod
import app.model.QuoteStatus
import app.repository.InvoiceRepository
import app.repository.QuoteRepository
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.Sale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.PdfDocumentShadow
import stubs.PrinterShadow

@RunWith(RobolectricTestRunner::class)
// Only the printed report draws (native graphics' font loading fails now and then on this shared machine).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReportsTest {
    @get:Rule val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: AppDatabase
    private lateinit var vm: ReportsViewModel
    /**
     * Scope for the collector on the main dispatcher. close cancels it so that the collection does
     * not outlive the database.
     */
    private val collector = CoroutineScope(Dispatchers.Main)
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24L * 60 * 60 * 1000
    /**
     * Taken once, so every row is placed relative to the same moment.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        vm = ReportsViewModel(SaleRepository(db), QuoteRepository(db), InvoiceRepository(db), BusinessRepository(db), PdfGenerator(app))
        // The figures are computed while someone watches them, as the screen does.
        collector.launch { vm.uiState.collect {} }
    }

    @After
    fun close() {
        collector.cancel()
        db.close()
    }

    /**
     * Runs a DAO task in a Room transaction and blocks until it finishes, so the rows exist before
     * any state is awaited.
     */
    private fun write(task: java.util.concurrent.Callable<*>) = runBlocking { CoroutinesRoom.execute(db, true, task) }

    /**
     * Returns the first state that passes check, idling the main looper each round so the
     * collector sees new emissions. On timeout the message includes the last state, which shows
     * which figure differed.
     */
    private fun awaitState(check: (ReportsUiState) -> Boolean): ReportsUiState {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check(vm.uiState.value)) return vm.uiState.value
            Thread.sleep(10)
        }
        throw AssertionError("figures never matched: " + vm.uiState.value)
    }

    /**
     * The sale number is built from the timestamp, so every row differs. With no VAT and no
     * discount, the subtotal equals the total.
     */
    private fun sale(total: Double, createdAt: Long) = write(SaleTask(db.saleDao(), Sale(saleNumber = "R-$createdAt", customerId = null, customerName = "Walk-in customer", saleDate = createdAt, vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total, discountAmount = 0.0, vatAmount = 0.0, total = total, paymentMethod = PaymentMethod.CASH, notes = null, createdAt = createdAt), 0))

    private fun quote(total: Double, status: QuoteStatus, createdAt: Long) = write(QuoteWriteCallable(db.quoteDao(), Quote(quoteNumber = "Q-$createdAt", customerId = null, customerName = "Bob", customerPhone = "1", customerEmail = null, customerAddress = null, quoteDate = createdAt, validUntil = createdAt + 7 * day, vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total, discountAmount = 0.0, vatAmount = 0.0, total = total, notes = null, paymentTerms = null, status = status, createdAt = createdAt, updatedAt = createdAt), 0))

    /**
     * The invoice number combines the timestamp and the total. The first timestamp is the due date
     * and the second is the creation time.
     */
    private fun invoice(total: Double, status: InvoiceStatus, due: Long, createdAt: Long) = write(InvoiceWriteTask(db.invoiceDao(), Invoice(invoiceNumber = "INV-$createdAt-$total", sourceQuoteId = null, customerId = null, customerName = "Bob", customerPhone = "1", customerEmail = null, customerAddress = null, invoiceDate = createdAt, dueDate = due, vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total, discountAmount = 0.0, vatAmount = 0.0, total = total, notes = null, paymentTerms = null, status = status, paidAt = null, createdAt = createdAt, updatedAt = createdAt), 0))

    private fun fill() {
        sale(100.0, now - 60_000)          // today
        sale(50.0, now - 3 * day)          // this week
        sale(20.0, now - 20 * day)         // this month
        sale(5.0, now - 100 * day)         // older
        quote(200.0, QuoteStatus.ACCEPTED, now - 2 * day)
        quote(300.0, QuoteStatus.SENT, now - 10 * day)
        quote(400.0, QuoteStatus.ACCEPTED, now - 200 * day)
        invoice(80.0, InvoiceStatus.PAID, now - 5 * day, now - 6 * day)
        invoice(60.0, InvoiceStatus.UNPAID, now - day, now - 8 * day)   // overdue
        invoice(40.0, InvoiceStatus.UNPAID, now + 6 * day, now - day)   // not due yet
        invoice(10.0, InvoiceStatus.UNPAID, now - 90 * day, now - 120 * day) // overdue, older
    }

    @Test
    fun figuresFollowThePeriodAndCountOverdueUnpaidInvoices() {
        fill()
        // Last 30 days by default.
        var s = awaitState { it.salesCount == 3 }
        assertEquals(ReportPeriod.MONTH, s.period)
        assertEquals(170.0, s.salesTotal, 0.001)
        assertEquals(2, s.quotesCreated)
        assertEquals(1, s.quotesAccepted)
        assertEquals(500.0, s.quotesTotal, 0.001)
        assertEquals(1, s.invoicesPaidCount)
        assertEquals(80.0, s.invoicesPaidTotal, 0.001)
        assertEquals(2, s.invoicesUnpaidCount)
        assertEquals(100.0, s.invoicesUnpaidTotal, 0.001)
        assertEquals(1, s.invoicesOverdueCount)

        // Today holds only the sale from a minute ago. The nearest quote is two days old, so no
        // quote was created today.
        vm.setPeriod(ReportPeriod.TODAY)
        s = awaitState { it.period == ReportPeriod.TODAY }
        assertEquals(1, s.salesCount)
        assertEquals(100.0, s.salesTotal, 0.001)
        assertEquals(0, s.quotesCreated)

        // The week holds the sales of 100 and 50 and the quote accepted two days ago. The only
        // unpaid invoice is the 40 one created a day ago. The overdue 60 one was created eight
        // days ago, so it falls outside the window and the overdue count is 0.
        vm.setPeriod(ReportPeriod.WEEK)
        s = awaitState { it.period == ReportPeriod.WEEK }
        assertEquals(2, s.salesCount)
        assertEquals(1, s.quotesAccepted)
        assertEquals(1, s.invoicesUnpaidCount)
        assertEquals(0, s.invoicesOverdueCount)

        // The whole history holds all four sales, three quotes with two accepted, and both overdue
        // unpaid invoices: the 60 one and the 10 one created 120 days ago.
        vm.setPeriod(ReportPeriod.ALL)
        s = awaitState { it.period == ReportPeriod.ALL }
        assertEquals(4, s.salesCount)
        assertEquals(3, s.quotesCreated)
        assertEquals(2, s.quotesAccepted)
        assertEquals(2, s.invoicesOverdueCount)
    }
}
