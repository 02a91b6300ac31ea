package app.invoice

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.business.BusinessRepository
import app.documents.PdfGenerator
import app.model.DiscountType
import app.model.InvoiceStatus
import app.repository.InvoiceRepository
import app.ui.invoices.InvoicePreviewScreen
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The invoice preview: what it shows, mark paid and unpaid, and sharing its PDF (share sheet, WhatsApp). */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class InvoicePreviewScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: AppDatabase
    private lateinit var vm: InvoicePreviewViewModel
    private val message = "Hi Ben,\n\nPlease find your invoice from Acme Plumbing.\n\nInvoice: INV-0042\nTotal: R230.00\n\nThank you."

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val invoices = InvoiceRepository(db)
        val business = BusinessRepository(db)
        val id = runBlocking {
            business.saveProfile(BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "021 555 0101",
                whatsappNumber = "", email = "hello@acme.example", address = "1 Main Road"))
            invoices.insertInvoiceWithItems(
                Invoice(invoiceNumber = "INV-0042", sourceQuoteId = null, customerId = null, customerName = "Ben Smith",
                    customerPhone = "082 000 0000", customerEmail = null, customerAddress = null, invoiceDate = 1_000, dueDate = 2_000,
                    vatEnabled = true, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 200.0,
                    discountAmount = 0.0, vatAmount = 30.0, total = 230.0, notes = null, paymentTerms = null,
                    status = InvoiceStatus.UNPAID, paidAt = null, createdAt = 500, updatedAt = 500),
                listOf(InvoiceItem(invoiceId = 0, description = "Geyser valve", quantity = 2.0, unitPrice = 100.0, lineTotal = 200.0, sortOrder = 0)),
            )
        }
        vm = InvoicePreviewViewModel(id, invoices, business, PdfGenerator(app))
    }

    @After
    fun tearDown() {
        db.close()
        Dispatchers.resetMain()
    }

    @Test
    fun previewShowsTheInvoiceOverdueAndMarksItPaidAndUnpaid() {
        compose.setContent { InvoicePreviewScreen(vm, {}, {}) }
        compose.waitUntil(5_000) { vm.uiState.value.data != null }
        // Due long ago and unpaid: the badge says overdue.
        listOf("Acme Plumbing", "Ben Smith", "Geyser valve", "R230.00", "Overdue").forEach { compose.onNodeWithText(it).assertExists() }

        compose.onNodeWithText("Mark as paid").performScrollTo().performClick()
        compose.waitUntil(5_000) { vm.uiState.value.data?.invoice?.status == InvoiceStatus.PAID }
        assertNotNull(vm.uiState.value.data!!.invoice.paidAt)
        compose.onNodeWithText("Paid").assertExists()

        compose.onNodeWithText("Mark as unpaid").performScrollTo().performClick()
        compose.waitUntil(5_000) { vm.uiState.value.data?.invoice?.status == InvoiceStatus.UNPAID }
        assertNull(vm.uiState.value.data!!.invoice.paidAt)
    }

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
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.uiState.collect {} }
        val loaded = runBlocking { withTimeout(5_000) { vm.uiState.first { it.data != null && it.businessProfile != null } } }
        val state = mutableStateOf(loaded)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        runBlocking { InvoiceShare(vm, activity, state).invoke(this) }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertCarriesThePdf(chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!)

        // WhatsApp absent: the share sheet opens and a notice says so.
        runBlocking { WhatsAppInvoiceShare(vm, activity, state).invoke(this) }
        val fallback = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, fallback.action)
        assertCarriesThePdf(fallback.getParcelableExtra(Intent.EXTRA_INTENT)!!)
        assertEquals("WhatsApp isn't installed \u2014 opening share options.", ShadowToast.getTextOfLatestToast())

        // WhatsApp present: straight to it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        runBlocking { WhatsAppInvoiceShare(vm, activity, state).invoke(this) }
        val direct = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp", direct.`package`)
        assertCarriesThePdf(direct)
        collector.cancel()
    }
}
