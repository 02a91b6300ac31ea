/*
 * Pins down the overdue rule for invoices with fixed timestamps: an invoice counts as overdue only
 * while it is unpaid and the given time is strictly after its due date. Setup swaps the main
 * dispatcher for an unconfined test dispatcher and opens an in-memory AppDatabase, and tearDown
 * undoes both. The test calls isOverdue directly.
 */
package invoices

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.DiscountType
import app.model.InvoiceStatus
import app.quote.ui.InvoiceListState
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
        // Code launched on Main now runs at once on the test thread. resetMain in tearDown must
        // restore the dispatcher so that later tests are not affected.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    }

    @After
    fun tearDown() {
        db.close()
        Dispatchers.resetMain()
    }

    /**
     * Only the number, status, total and timestamps vary. With no VAT and no discount, the
     * subtotal equals the total, and invoiceDate and updatedAt follow createdAt.
     */
    private fun invoice(number: String, status: InvoiceStatus, total: Double, createdAt: Long, dueDate: Long) = Invoice(
        invoiceNumber = number, sourceQuoteId = null, customerId = null, customerName = "C", customerPhone = "1",
        customerEmail = null, customerAddress = null, invoiceDate = createdAt, dueDate = dueDate, vatEnabled = false, vatRate = 0.0,
        discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total, discountAmount = 0.0, vatAmount = 0.0, total = total,
        notes = null, paymentTerms = null, status = status, paidAt = null, createdAt = createdAt, updatedAt = createdAt,
    )

    @Test
    fun overdueMeansUnpaidAndStrictlyPastTheDueDate() {
        // The due date is 1000. At exactly 1000 the invoice is not overdue and at 1001 it is.
        // Marking it paid removes the overdue state at the same time.
        val due = invoice("A", InvoiceStatus.UNPAID, 1.0, 1, 1_000)
        assertFalse(isOverdue(due, 1_000))
        assertTrue(isOverdue(due, 1_001))
        assertFalse(isOverdue(due.copy(status = InvoiceStatus.PAID), 1_001))
    }
}
