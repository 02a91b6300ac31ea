/*
 * Tests the backup round trip. BackupService turns the whole database into JSON and restores it,
 * and SettingsViewModel wraps import and export with URIs and toasts. Each test fills a fresh
 * in-memory database with rows of every kind through the app's own write tasks. It then compares
 * snapshots of all tables, taken with BackupDataSource before and after. Toasts are read through
 * ShadowToast to check which message the user would see.
 */
package app.settings

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.dao.CustomerWriteTask
import app.dao.DaoWriteTask
import app.dao.InvoiceWriteTask
import app.dao.ProductWriteCallable
import app.dao.QuoteWriteCallable
import app.dao.SaleTask
import app.business.BusinessRepository
import app.model.DiscountType
import app.model.InvoiceStatus
import app.model.PaymentMethod
import app.model.QuoteStatus
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem
import java.io.File
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
// Nothing is drawn here (native graphics' font loading fails now and then on this shared machine).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BackupTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDatabase
    private lateinit var service: BackupService

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        service = BackupService(db)
    }

    @After
    fun close() = db.close()

    /**
     * CoroutinesRoom.execute with true runs the callable inside a transaction and hands back its
     * result, such as the new row id that the parent inserts below rely on.
     */
    private fun write(task: java.util.concurrent.Callable<*>): Any? = runBlocking { CoroutinesRoom.execute(db, true, task) }

    private fun fill() {
        // Parents are written before children, and each child list uses the id its parent insert
        // returned. The quote and invoice take customerId 1, the id the first customer gets in an
        // empty table.
        write(DaoWriteTask(0, db.businessProfileDao(), BusinessProfile(businessName = "Acme", ownerName = "Ann", phone = "1", whatsappNumber = "2", email = "a@b.c", address = "Rd", vatNumber = "VAT1", logoUri = "/logo.png", accountHolder = "Acme")))
        write(CustomerWriteTask(db.customerDao(), Customer(name = "Bob", phone = "3", email = null, address = "Street", createdAt = 10), 0))
        val quoteId = write(QuoteWriteCallable(db.quoteDao(), Quote(quoteNumber = "Q-0001", customerId = 1, customerName = "Bob", customerPhone = "3", customerEmail = null, customerAddress = null, quoteDate = 1, validUntil = 2, vatEnabled = true, vatRate = 15.0, discountType = DiscountType.FIXED, discountValue = 5.0, subtotal = 100.0, discountAmount = 5.0, vatAmount = 14.25, total = 109.25, notes = "n", paymentTerms = "t", status = QuoteStatus.ACCEPTED, createdAt = 3, updatedAt = 4), 0)) as Long
        write(DaoWriteTask(2, db.quoteItemDao(), listOf(QuoteItem(quoteId = quoteId, description = "Pipe", quantity = 2.0, unitPrice = 50.0, lineTotal = 100.0, sortOrder = 0))))
        val invoiceId = write(InvoiceWriteTask(db.invoiceDao(), Invoice(invoiceNumber = "INV-0001", sourceQuoteId = quoteId, customerId = 1, customerName = "Bob", customerPhone = "3", customerEmail = null, customerAddress = null, invoiceDate = 5, dueDate = 6, vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 40.0, discountAmount = 0.0, vatAmount = 0.0, total = 40.0, notes = null, paymentTerms = null, status = InvoiceStatus.PAID, paidAt = 7, createdAt = 8, updatedAt = 9), 0)) as Long
        // Two invoice items let the restore show that a parent with several children keeps them
        // all.
        write(DaoWriteTask(1, db.invoiceItemDao(), listOf(
            InvoiceItem(invoiceId = invoiceId, description = "Labour", quantity = 1.0, unitPrice = 30.0, lineTotal = 30.0, sortOrder = 0),
            InvoiceItem(invoiceId = invoiceId, description = "Tape", quantity = 2.0, unitPrice = 5.0, lineTotal = 10.0, sortOrder = 1),
        )))
        write(ProductWriteCallable(db.productDao(), Product(name = "Tap", unitPrice = 99.0, sku = "T1", trackStock = true, stockQuantity = 4.0, lowStockThreshold = 1.0, imageUri = null, createdAt = 1, updatedAt = 2), 0))
        val saleId = write(SaleTask(db.saleDao(), Sale(saleNumber = "R-0001", customerId = null, customerName = "Walk-in customer", saleDate = 11, vatEnabled = true, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 99.0, discountAmount = 0.0, vatAmount = 14.85, total = 113.85, paymentMethod = PaymentMethod.CASH, notes = null, createdAt = 12, amountTendered = 120.0, changeGiven = 6.15), 0)) as Long
        write(DaoWriteTask(3, db.saleItemDao(), listOf(SaleItem(saleId = saleId, productId = null, description = "Tap", quantity = 1.0, unitPrice = 99.0, lineTotal = 99.0, sortOrder = 0))))
    }

    /** Every table's content, with the item ids (which a backup does not keep) cleared. */
    private fun snapshot() = runBlocking { BackupDataSource(db).read() }.let { data ->
        data.copy(
            itemsByQuoteIndex = data.itemsByQuoteIndex.map { l -> l.map { it.copy(id = 0) } },
            itemsByInvoiceIndex = data.itemsByInvoiceIndex.map { l -> l.map { it.copy(id = 0) } },
            itemsBySaleIndex = data.itemsBySaleIndex.map { l -> l.map { it.copy(id = 0) } },
        )
    }

    @Test
    fun exportThenImportRestoresEveryTable() {
        fill()
        val before = snapshot()
        // The backup is taken before the changes below, so restoring it must undo both.
        val json = runBlocking { service.createBackup() }

        // Change the data: one more customer, the sale gone.
        write(CustomerWriteTask(db.customerDao(), Customer(name = "Zed", phone = "9", email = null, address = null, createdAt = 99), 0))
        // Raw SQL removes the sale without going through a DAO.
        db.openHelper.writableDatabase.execSQL("DELETE FROM sales")

        runBlocking { service.restore(json) }
        val after = snapshot()
        // Equal snapshots mean the restore replaced table contents instead of merging: the added
        // customer is gone and the deleted sale is back.
        assertEquals(before, after)
        assertEquals(1, after.customers.size)
        assertEquals(2, after.itemsByInvoiceIndex[0].size)
        // Invoice items point at the restored invoice's id, so child links survive even though
        // item ids are not kept.
        assertEquals(after.invoices[0].id, db.query("SELECT invoiceId FROM invoice_items LIMIT 1", null).use { it.moveToFirst(); it.getLong(0) })
    }

    @Test
    fun unreadableBackupLeavesTheDataAlone() {
        fill()
        val before = snapshot()
        val vm = SettingsViewModel(BusinessRepository(db), AppPreferences(context), service, ReminderScheduler(context, db))
        // The file is not valid JSON, so parsing fails.
        val bad = File(context.cacheDir, "bad.json").apply { writeText("{ not json") }
        // importFromUri reports the failure by returning false and showing a toast rather than
        // throwing.
        assertFalse(runBlocking { vm.importFromUri(context, Uri.fromFile(bad)) })
        assertEquals("Import failed", ShadowToast.getTextOfLatestToast())
        // No table was cleared or changed by the failed import.
        assertEquals(before, snapshot())
    }

    @Test
    fun backupSavedOnlyWhenTheFileIsWritten() {
        fill()
        val vm = SettingsViewModel(BusinessRepository(db), AppPreferences(context), service, ReminderScheduler(context, db))

        val failing = Uri.parse("content://backups.test/broken.json")
        // Opening this URI for writing yields a stream that throws on every write, as a full disk
        // would.
        shadowOf(context.contentResolver).registerOutputStream(failing, object : OutputStream() {
            override fun write(b: Int) = throw IOException("disk full")
            override fun write(b: ByteArray, off: Int, len: Int) = throw IOException("disk full")
        })
        // A failed write must show Export failed, not the success message.
        runBlocking { BackupExportJob(vm, context, failing).run() }
        assertEquals("Export failed", ShadowToast.getTextOfLatestToast())

        val file = File(context.cacheDir, "backup.json")
        // A plain file URI writes normally, and the success toast follows.
        runBlocking { BackupExportJob(vm, context, Uri.fromFile(file)).run() }
        assertEquals("Backup saved", ShadowToast.getTextOfLatestToast())

        // The written file is a backup that imports.
        db.openHelper.writableDatabase.execSQL("DELETE FROM customers")
        assertTrue(runBlocking { vm.importFromUri(context, Uri.fromFile(file)) })
        // The success toast is read only after the main looper runs its pending work, which the
        // import's message needs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Backup imported", ShadowToast.getTextOfLatestToast())
        // The imported file brings the single customer back.
        assertEquals(1, snapshot().customers.size)
    }
}
