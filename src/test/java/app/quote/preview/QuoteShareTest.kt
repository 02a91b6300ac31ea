package app.quote.preview

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.business.BusinessRepository
import app.documents.PdfGenerator
import app.model.DiscountType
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Sharing the quote's PDF: the share sheet, and WhatsApp with its fall-back to the share sheet. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class QuoteShareTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: AppDatabase
    private lateinit var vm: QuoteDetailViewModel
    private lateinit var collector: Job
    private val message = "Hi Ben,\n\nPlease find your quotation from Acme Plumbing.\n\nQuote: Q-0042\nTotal: R230.00\n\nThank you."

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val quotes = QuoteRepository(db)
        val business = BusinessRepository(db)
        val id = runBlocking {
            business.saveProfile(BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "021 555 0101",
                whatsappNumber = "", email = "hello@acme.example", address = "1 Main Road"))
            quotes.saveQuoteWithItems(
                Quote(quoteNumber = "Q-0042", customerId = null, customerName = "Ben Smith", customerPhone = "082 000 0000",
                    customerEmail = null, customerAddress = null, quoteDate = 1_000, validUntil = 2_000, vatEnabled = true,
                    vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 200.0, discountAmount = 0.0,
                    vatAmount = 30.0, total = 230.0, notes = null, paymentTerms = null, status = QuoteStatus.DRAFT,
                    createdAt = 500, updatedAt = 500),
                listOf(QuoteItem(quoteId = 0, description = "Geyser valve", quantity = 2.0, unitPrice = 100.0, lineTotal = 200.0, sortOrder = 0)),
            )
        }
        vm = QuoteDetailViewModel(id, quotes, business, InvoiceRepository(db), AppPreferences(app), AuthPreferences(app), PdfGenerator(app))
        collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.uiState.collect {} }
        runBlocking { withTimeout(5_000) { vm.uiState.first { it.data != null && it.businessProfile != null } } }
    }

    @After
    fun tearDown() {
        collector.cancel()
        db.close()
        Dispatchers.resetMain()
    }

    private val ui = object : State<QuotePreviewUiState> { override val value get() = vm.uiState.value }

    private fun assertCarriesThePdf(send: Intent) {
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.fileprovider", uri.authority)
        assertTrue(uri.path!!.endsWith(".pdf"))
    }

    @Test
    fun shareSheetAndWhatsAppGetThePdfWithTheMessage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Share sheet.
        runBlocking { SharePdfJob(vm, activity, ui)() }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertCarriesThePdf(chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!)

        // WhatsApp absent: the share sheet opens and a notice says so.
        runBlocking { sendViaWhatsApp(activity, vm, ui) }
        val fallback = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, fallback.action)
        assertCarriesThePdf(fallback.getParcelableExtra(Intent.EXTRA_INTENT)!!)
        assertEquals("WhatsApp isn't installed — opening share options.", ShadowToast.getTextOfLatestToast())

        // WhatsApp present: straight to it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        runBlocking { sendViaWhatsApp(activity, vm, ui) }
        val direct = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp", direct.`package`)
        assertCarriesThePdf(direct)
    }
}
