package invoices

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.DiscountType
import app.model.InvoiceStatus
import app.quote.ui.OptionsState
import app.repository.InvoiceRepository
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Invoice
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class InvoicesViewModelTest {
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    }

    @After
    fun tearDown() {
        db.close()
        Dispatchers.resetMain()
    }

    private fun invoice(number: String, status: InvoiceStatus, total: Double, createdAt: Long, dueDate: Long) = Invoice(
        invoiceNumber = number, sourceQuoteId = null, customerId = null, customerName = "C", customerPhone = "1",
        customerEmail = null, customerAddress = null, invoiceDate = createdAt, dueDate = dueDate, vatEnabled = false, vatRate = 0.0,
        discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total, discountAmount = 0.0, vatAmount = 0.0, total = total,
        notes = null, paymentTerms = null, status = status, paidAt = null, createdAt = createdAt, updatedAt = createdAt,
    )

    @Test
    fun listFiltersByStatusAndOverdueAndSorts() = runBlocking {
        val repository = InvoiceRepository(db)
        val now = System.currentTimeMillis()
        val day = 24L * 60 * 60 * 1000
        repository.insertInvoiceWithItems(invoice("A", InvoiceStatus.UNPAID, 100.0, 1, now + day), emptyList())
        repository.insertInvoiceWithItems(invoice("B", InvoiceStatus.UNPAID, 300.0, 2, now - day), emptyList())
        repository.insertInvoiceWithItems(invoice("C", InvoiceStatus.PAID, 200.0, 3, now - day), emptyList())
        repository.insertInvoiceWithItems(invoice("D", InvoiceStatus.CANCELLED, 50.0, 4, now - day), emptyList())
        val vm = InvoicesViewModel(repository)
        val collector = launch(Dispatchers.Unconfined) { vm.uiState.collect {} }

        suspend fun shown(filter: InvoiceFilter, sort: InvoiceSort): List<String> {
            vm.setFilter(filter)
            vm.setSort(sort)
            val state: OptionsState = withTimeout(5_000) {
                vm.uiState.first { !it.isLoading && it.filter == filter && it.sort == sort && (filter != InvoiceFilter.ALL || it.all.size == 4) }
            }
            return state.all.map { it.invoiceNumber }
        }

        assertEquals(listOf("D", "C", "B", "A"), shown(InvoiceFilter.ALL, InvoiceSort.NEWEST))
        assertEquals(listOf("A", "B", "C", "D"), shown(InvoiceFilter.ALL, InvoiceSort.OLDEST))
        assertEquals(listOf("B", "C", "A", "D"), shown(InvoiceFilter.ALL, InvoiceSort.HIGHEST))
        assertEquals(listOf("D", "A", "C", "B"), shown(InvoiceFilter.ALL, InvoiceSort.LOWEST))
        assertEquals(listOf("B", "A"), shown(InvoiceFilter.UNPAID, InvoiceSort.NEWEST))
        // Overdue: unpaid and past due; the paid and cancelled invoices past due are not.
        assertEquals(listOf("B"), shown(InvoiceFilter.OVERDUE, InvoiceSort.NEWEST))
        assertEquals(listOf("C"), shown(InvoiceFilter.PAID, InvoiceSort.NEWEST))
        assertEquals(listOf("D"), shown(InvoiceFilter.CANCELLED, InvoiceSort.NEWEST))
        collector.cancel()
    }

    @Test
    fun overdueMeansUnpaidAndStrictlyPastTheDueDate() {
        val due = invoice("A", InvoiceStatus.UNPAID, 1.0, 1, 1_000)
        assertFalse(isOverdue(due, 1_000))
        assertTrue(isOverdue(due, 1_001))
        assertFalse(isOverdue(due.copy(status = InvoiceStatus.PAID), 1_001))
    }
}
