package app.invoice

import android.content.Context
import android.provider.MediaStore
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.business.BusinessRepository
import app.documents.PdfGenerator
import app.model.DiscountType
import app.model.InvoiceStatus
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.PrinterShadow

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class InvoicePdfActionsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    }

    @After
    fun tearDown() {
        db.close()
        Dispatchers.resetMain()
    }

    @Test
    fun invoicePdfIsPrintedAndSavedToDownloads() = runBlocking {
        BusinessRepository(db).saveProfile(BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "021 555 0101",
            whatsappNumber = "", email = "hello@acme.example", address = "1 Main Road"))
        val repository = InvoiceRepository(db)
        val id = repository.insertInvoiceWithItems(
            Invoice(
                invoiceNumber = "INV-0004", sourceQuoteId = null, customerId = null, customerName = "Ben Smith", customerPhone = "0820000000",
                customerEmail = null, customerAddress = null, invoiceDate = 1, dueDate = 2, vatEnabled = false, vatRate = 15.0,
                discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 80.0, discountAmount = 0.0, vatAmount = 0.0, total = 80.0,
                notes = null, paymentTerms = null, status = InvoiceStatus.UNPAID, paidAt = null, createdAt = 1, updatedAt = 1,
            ),
            listOf(InvoiceItem(invoiceId = 0, description = "Repairs", quantity = 1.0, unitPrice = 80.0, lineTotal = 80.0, sortOrder = 0)),
        )
        val vm = InvoicePreviewViewModel(id, repository, BusinessRepository(db), PdfGenerator(context))
        val collector = launch(Dispatchers.Unconfined) { vm.uiState.collect {} }
        val loaded = withTimeout(5_000) { vm.uiState.first { it.data != null && it.businessProfile != null } }

        InvoicePrintAction(vm, context, mutableStateOf(loaded)).invoke(this)
        val job = PrinterShadow.jobs.single()
        assertEquals("INV-0004", job.name)
        assertTrue(job.file!!.readBytes().decodeToString(0, 5) == "%PDF-")

        DownloadInvoicePdfAction(vm, context).invoke(this)
        val insert = shadowOf(context.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("Invoice-INV-0004.pdf", insert.contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        assertEquals("Saved to Downloads", ShadowToast.getTextOfLatestToast())
        collector.cancel()
    }
}
