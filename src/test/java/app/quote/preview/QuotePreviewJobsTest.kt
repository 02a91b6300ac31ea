package app.quote.preview

import android.app.Application
import android.net.Uri
import android.provider.MediaStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.business.BusinessRepository
import app.documents.PdfGenerator
import app.model.DiscountType
import app.model.InvoiceStatus
import app.model.QuoteStatus
import app.repository.InvoiceRepository
import app.repository.QuoteRepository
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.PrinterShadow

/** The quote preview's jobs through QuoteDetailViewModel over an in-memory database. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class QuotePreviewJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: AppDatabase
    private lateinit var quotes: QuoteRepository
    private lateinit var invoices: InvoiceRepository
    private lateinit var vm: QuoteDetailViewModel
    private lateinit var collector: Job
    private var quoteId = 0L

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        quotes = QuoteRepository(db)
        invoices = InvoiceRepository(db)
        val business = BusinessRepository(db)
        runBlocking {
            business.saveProfile(BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "021 555 0101",
                whatsappNumber = "", email = "hello@acme.example", address = "1 Main Road"))
            quoteId = quotes.saveQuoteWithItems(
                Quote(quoteNumber = "Q-0042", customerId = 3, customerName = "Ben Smith", customerPhone = "082 000 0000",
                    customerEmail = "ben@x.co", customerAddress = null, quoteDate = 1_000, validUntil = 2_000, vatEnabled = true,
                    vatRate = 15.0, discountType = DiscountType.FIXED, discountValue = 20.0, subtotal = 200.0, discountAmount = 20.0,
                    vatAmount = 27.0, total = 207.0, notes = "Back door", paymentTerms = "Cash", status = QuoteStatus.SENT,
                    createdAt = 500, updatedAt = 500, syncId = "sync-q"),
                listOf(QuoteItem(quoteId = 0, description = "Geyser valve", quantity = 2.0, unitPrice = 100.0, lineTotal = 200.0,
                    sortOrder = 0, syncId = "sync-i")),
            )
        }
        vm = QuoteDetailViewModel(quoteId, quotes, business, invoices, AppPreferences(app), AuthPreferences(app), PdfGenerator(app))
        // The preview screen keeps the state collected; the jobs read its current value.
        collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.uiState.collect {} }
        vm.uiState.await { it.data != null && it.businessProfile != null }
    }

    @After
    fun tearDown() {
        collector.cancel()
        db.close()
        Dispatchers.resetMain()
    }

    private fun <T> Flow<T>.await(match: (T) -> Boolean): T = runBlocking { withTimeout(5_000) { first(match) } }

    private fun storedStatus() = vm.uiState.value.data!!.quote.status

    @Test
    fun statusChipsAndMarkSentUpdateTheQuote() {
        vm.updateStatus(QuoteStatus.ACCEPTED)
        vm.uiState.await { it.data?.quote?.status == QuoteStatus.ACCEPTED }
        QuoteStatusAction(vm, QuoteStatus.REJECTED).invoke()
        vm.uiState.await { it.data?.quote?.status == QuoteStatus.REJECTED }

        runBlocking { MarkSentJob(vm)() }
        vm.uiState.await { it.data?.quote?.status == QuoteStatus.SENT }
        assertEquals(QuoteStatus.SENT, storedStatus())
        assertTrue(vm.sent.value)
    }

    @Test
    fun duplicateIsANewDraftWithItsOwnNumberDatesAndSyncIds() {
        val before = System.currentTimeMillis()
        runBlocking { DuplicateQuoteJob(vm)() }
        val copyId = vm.duplicateId.value!!
        assertNotEquals(quoteId, copyId)
        val copy = quotes.observeQuoteWithItems(copyId).await { it != null }!!
        with(copy.quote) {
            assertEquals("Q-0001", quoteNumber)
            assertEquals(QuoteStatus.DRAFT, status)
            assertNull(syncId)
            assertTrue(quoteDate >= before && createdAt >= before)
            assertEquals(quoteDate + 7L * 24 * 60 * 60 * 1000, validUntil)
            assertEquals(listOf("Ben Smith", "207.0"), listOf(customerName, total.toString()))
        }
        assertEquals(listOf("Geyser valve" to null), copy.items.map { it.description to it.syncId })
        // The original keeps its number, status and items.
        val original = quotes.observeQuoteWithItems(quoteId).await { it != null }!!
        assertEquals(listOf("Q-0042", "SENT", "sync-i"), listOf(original.quote.quoteNumber, original.quote.status.name, original.items.single().syncId))
    }

    @Test
    fun convertingMakesALinkedUnpaidInvoiceWithTheQuotesItemsAndAmounts() {
        runBlocking { SaveAsInvoiceJob(vm)() }
        val invoiceId = vm.invoiceId.value!!
        val made = invoices.observeInvoiceWithItems(invoiceId).await { it != null }!!
        with(made.invoice) {
            assertEquals("INV-0001", invoiceNumber)
            assertEquals(InvoiceStatus.UNPAID, status)
            assertEquals(quoteId, sourceQuoteId)
            assertNull(paidAt)
            assertEquals(listOf(3L, "Ben Smith", "ben@x.co"), listOf(customerId, customerName, customerEmail))
            assertEquals(listOf(200.0, 20.0, 27.0, 207.0), listOf(subtotal, discountAmount, vatAmount, total))
            assertEquals(listOf("Back door", "Cash"), listOf(notes, paymentTerms))
        }
        assertEquals(listOf("Geyser valve" to 200.0), made.items.map { it.description to it.lineTotal })
        assertEquals(QuoteStatus.SENT, storedStatus())
    }

    @Test
    fun thePdfIsPrintedUnderTheQuoteNumberAndSavedToDownloads() {
        runBlocking { printPdf(app, vm, vm.uiState.collectAsStateForTest()) }
        val job = PrinterShadow.jobs.last()
        assertEquals("Q-0042", job.name)
        assertTrue(job.finished)
        val pdf = job.file!!.readBytes()
        assertEquals("%PDF", String(pdf, 0, 4))

        runBlocking { savePdf(app, vm) }
        assertEquals("Saved to Downloads", ShadowToast.getTextOfLatestToast())
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, insert.uri)
        val saved = app.contentResolver.openInputStream(Uri.parse("${insert.uri}/1"))!!.use { it.readBytes() }
        assertEquals("%PDF", String(saved, 0, 4))
    }

    private fun <T> kotlinx.coroutines.flow.StateFlow<T>.collectAsStateForTest(): androidx.compose.runtime.State<T> =
        object : androidx.compose.runtime.State<T> { override val value: T get() = this@collectAsStateForTest.value }
}
