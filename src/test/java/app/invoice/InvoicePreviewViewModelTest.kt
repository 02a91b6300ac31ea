package app.invoice

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.business.BusinessRepository
import app.documents.PdfGenerator
import app.model.DiscountType
import app.model.InvoiceStatus
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.AppDatabase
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class InvoicePreviewViewModelTest {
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
    fun markPaidSetsPaidAtMarkUnpaidClearsItAndDeleteLeaves() = runBlocking {
        val repository = InvoiceRepository(db)
        val id = repository.insertInvoiceWithItems(
            Invoice(
                invoiceNumber = "INV-0003", sourceQuoteId = null, customerId = null, customerName = "Ayanda", customerPhone = "0820000000",
                customerEmail = null, customerAddress = null, invoiceDate = 1, dueDate = 2, vatEnabled = false, vatRate = 15.0,
                discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 80.0, discountAmount = 0.0, vatAmount = 0.0, total = 80.0,
                notes = null, paymentTerms = null, status = InvoiceStatus.UNPAID, paidAt = null, createdAt = 1, updatedAt = 1,
            ),
            listOf(InvoiceItem(invoiceId = 0, description = "Repairs", quantity = 1.0, unitPrice = 80.0, lineTotal = 80.0, sortOrder = 0)),
        )
        val vm = InvoicePreviewViewModel(id, repository, BusinessRepository(db), PdfGenerator(context))
        val collector = launch(Dispatchers.Unconfined) { vm.uiState.collect {} }
        suspend fun shown(check: (Invoice) -> Boolean): Invoice =
            withTimeout(5_000) { vm.uiState.first { state -> state.data?.invoice?.let(check) == true } }.data!!.invoice

        val before = System.currentTimeMillis()
        ViewModelLaunchLambda(vm, 0).invoke()
        val paid = shown { it.status == InvoiceStatus.PAID }
        assertNotNull(paid.paidAt)
        assertTrue(paid.paidAt!! >= before)
        assertEquals(paid.paidAt, paid.updatedAt)

        ViewModelLaunchLambda(vm, 1).invoke()
        val unpaid = shown { it.status == InvoiceStatus.UNPAID }
        assertNull(unpaid.paidAt)

        InvoiceUpdateCoroutine(vm, null).invoke()
        assertTrue(vm.deleted.value)
        assertTrue(repository.invoiceDao.observeAll().first().isEmpty())
        assertTrue(repository.getInvoiceItems(id).isEmpty())
        collector.cancel()
    }
}
