/*
 * Checks that OverdueInvoiceWorker posts a notification only for invoices that are unpaid and past
 * their due date. Invoices are inserted through InvoiceWriteTask in a Room transaction, with due
 * dates one day either side of now. The worker is built with its own Factory so it uses the test
 * database, and doWork is called directly instead of being scheduled. Posted notifications are
 * read from Robolectric's notification manager shadow.
 */
package app.settings

import android.app.NotificationManager
import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.dao.InvoiceWriteTask
import app.model.DiscountType
import app.model.InvoiceStatus
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Invoice
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// Nothing is drawn here (native graphics' font loading fails now and then on this shared machine).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class OverdueReminderWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDatabase
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, matching the millisecond
     * timestamps the invoices use.
     */
    private val day = 24L * 60 * 60 * 1000

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    private fun invoice(number: String, status: InvoiceStatus, due: Long) = runBlocking {
        // Dates come from the real clock, so due dates are set relative to now rather than fixed;
        // the invoice date is ten days back.
        val now = System.currentTimeMillis()
        CoroutinesRoom.execute(
            db, true,
            InvoiceWriteTask(
                db.invoiceDao(),
                Invoice(
                    invoiceNumber = number, sourceQuoteId = null, customerId = null, customerName = "Bob",
                    customerPhone = "1", customerEmail = null, customerAddress = null, invoiceDate = now - 10 * day,
                    dueDate = due, vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT,
                    discountValue = 0.0, subtotal = 100.0, discountAmount = 0.0, vatAmount = 0.0, total = 100.0,
                    notes = null, paymentTerms = null, status = status, paidAt = null, createdAt = now, updatedAt = now,
                ),
                0,
            ),
        )
    }

    private fun runWorker(): ListenableWorker.Result = runBlocking {
        // The Factory hands the worker this test database.
        TestListenableWorkerBuilder<OverdueInvoiceWorker>(context)
            .setWorkerFactory(OverdueInvoiceWorker.Factory(db))
            .build()
            .doWork()
    }

    private fun notifications() =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun postsANotificationOnlyForUnpaidInvoicesPastTheirDueDate() {
        val now = System.currentTimeMillis()
        // A paid invoice that is past due and an unpaid one due tomorrow must both be ignored.
        invoice("INV-0001", InvoiceStatus.PAID, now - day)
        invoice("INV-0002", InvoiceStatus.UNPAID, now + day)
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(0, notifications().size)

        invoice("INV-0003", InvoiceStatus.UNPAID, now - day)
        assertEquals(ListenableWorker.Result.success(), runWorker())
        // The second run posts one notification for the single overdue invoice, with the singular
        // wording.
        val posted = notifications()
        assertEquals(1, posted.size)
        assertEquals("1 invoice is overdue.", shadowOf(posted[0]).contentText)
    }
}
