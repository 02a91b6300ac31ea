/*
 * Exercises the write and read paths of each table against a fresh in-memory AppDatabase in every
 * test: profile, customers, products, quotes, invoices and sales. Writes go through the
 * repositories, through DAO callables run with CoroutinesRoom.execute, or through replace actions
 * run inside withTransaction. Reads come back either as one-shot lookups or as Room flows. After a
 * status change or an item replacement, the tests read the flows through awaitFirst, which waits
 * for the emission that carries the change.
 */
package com.lorrivex.quickquote.data

import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.withTransaction
import androidx.test.core.app.ApplicationProvider
import app.business.BusinessRepository
import app.dao.InvoiceWriteTask
import app.dao.ProductPriceUpdateCallable
import app.dao.ProductWriteCallable
import app.dao.QuoteWriteCallable
import app.db.schema.DatabaseSchemaDelegate
import app.items.CustomerRepository
import app.items.ReplaceInvoiceItemsAction
import app.items.ReplaceQuoteItemsAction
import app.items.SaleRepository
import app.model.DiscountType
import app.model.InvoiceStatus
import app.model.PaymentMethod
import app.model.QuoteStatus
import app.repository.InvoiceRepository
import app.repository.QuoteRepository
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The Room database as the app opens it, written and read back through its DAOs and repositories. */
@RunWith(RobolectricTestRunner::class)
// Nothing here draws, so the legacy graphics mode spares loading the native fonts.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DataLayerTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // Kept only in memory, so each test starts from empty tables and nothing remains after
        // close.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    /**
     * Collects until an emission passes match. The five-second limit turns a missing emission into
     * a timeout failure instead of a test that hangs.
     */
    private suspend fun <T> Flow<T>.awaitFirst(match: (T) -> Boolean): T = withTimeout(5_000) { first(match) }

    /**
     * The stored totals agree with each other: subtotal 100 less a fixed discount of 5 gives 95,
     * VAT at 15% of 95 is 14.25, and the total is 109.25. Equal arguments give equal data-class
     * values, so a copy with the new id can be compared field by field.
     */
    private fun quote(number: String) = Quote(
        quoteNumber = number, customerId = null, customerName = "Ann", customerPhone = "082", customerEmail = null,
        customerAddress = "1 Main Rd", quoteDate = 10, validUntil = 20, vatEnabled = true, vatRate = 15.0,
        discountType = DiscountType.FIXED, discountValue = 5.0, subtotal = 100.0, discountAmount = 5.0,
        vatAmount = 14.25, total = 109.25, notes = null, paymentTerms = "7 days", status = QuoteStatus.DRAFT,
        createdAt = 10, updatedAt = 10,
    )

    /**
     * VAT is off here: 10% off a subtotal of 200 gives a discount of 20 and a total of 180, with a
     * VAT amount of 0.
     */
    private fun invoice(number: String) = Invoice(
        invoiceNumber = number, sourceQuoteId = 3, customerId = null, customerName = "Bob", customerPhone = "083",
        customerEmail = "b@x.co", customerAddress = null, invoiceDate = 10, dueDate = 30, vatEnabled = false,
        vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 10.0, subtotal = 200.0,
        discountAmount = 20.0, vatAmount = 0.0, total = 180.0, notes = "thanks", paymentTerms = null,
        status = InvoiceStatus.UNPAID, paidAt = null, createdAt = 10, updatedAt = 10,
    )

    @Test
    fun businessProfileIsInsertedThenUpdatedInPlace() = runBlocking {
        val repo = BusinessRepository(db)
        // A new database has no profile row, so the lookup returns null before the first save.
        assertNull(repo.getProfile())
        val profile = BusinessProfile(businessName = "Lorri Build", ownerName = "Lo", phone = "011", whatsappNumber = "082",
            email = "a@b.co", address = "Street", vatNumber = "4123", bankName = "Bank", accountNumber = "123")
        repo.saveProfile(profile)
        // The second save of the same profile must update the stored row. The reads below expect
        // the edited name and the VAT number set to null.
        repo.saveProfile(profile.copy(businessName = "Lorri Build & Paint", vatNumber = null))
        val expected = profile.copy(businessName = "Lorri Build & Paint", vatNumber = null)
        assertEquals(expected, repo.getProfile())
        // The observed flow's first emission must hold the same edited row as the one-shot read.
        assertEquals(expected, repo.observeBusinessProfile().first())
        // The tables that were created are the ones the schema check expects.
        assertTrue(DatabaseSchemaDelegate(db).onValidateSchema(db.openHelper.writableDatabase).isValid)
    }

    @Test
    fun customersAreSavedEditedAndListedByNameWithoutDeletedOnes() = runBlocking {
        val repo = CustomerRepository(db)
        val zed = repo.saveCustomer(Customer(name = "Zed", phone = "1", email = null, address = null, createdAt = 1))
        val amy = repo.insert(Customer(name = "Amy", phone = "2", email = "amy@x.co", address = "Rd", createdAt = 2))
        // This row has deletedAt set, so it is stored but must not appear in observeCustomers.
        repo.insert(Customer(name = "Gone", phone = "3", email = null, address = null, createdAt = 3, deletedAt = 9))
        // Saving a customer that already has an id updates that row and returns the same id
        // instead of a new one.
        val editedId = repo.saveCustomer(repo.getCustomer(zed)!!.copy(phone = "111", updatedAt = 5))
        assertEquals(zed, editedId)
        // Compared positionally against the saved row: only the phone and updatedAt differ from
        // the original, which had createdAt 1.
        assertEquals(Customer(zed, "Zed", "111", null, null, 1, 5), repo.getCustomer(zed))
        // The list is ordered by name, not by creation: Zed was created first, yet Amy comes
        // first, and the deleted row is left out.
        assertEquals(listOf("Amy", "Zed"), repo.observeCustomers().first().map { it.name })
        assertEquals(amy, repo.observeCustomers().first()[0].id)
    }

    @Test
    fun productsAreInsertedUpdatedRepricedAndDeleted() = runBlocking {
        // This repository is also given the product DAO, which it exposes for the callables used
        // below.
        val repo = CustomerRepository(db, db.productDao())
        val dao = repo.productDao
        val id = repo.insertProduct(Product(name = "Paint 5L", unitPrice = 350.0, sku = "P5", trackStock = true,
            stockQuantity = 4.0, lowStockThreshold = 1.0, imageUri = null, createdAt = 1, updatedAt = 1))
        val saved = repo.getProductById(id)!!
        // Inserting a product that already carries its id replaces the row and returns the same
        // id.
        assertEquals(id, repo.insertProduct(saved.copy(stockQuantity = 3.0, updatedAt = 2)))
        // The true flag runs the callable inside a Room transaction. The expected row keeps stock
        // 3 from the previous write and takes a price of 375 and updatedAt 3.
        CoroutinesRoom.execute(db, true, ProductPriceUpdateCallable(dao, 375.0, id, 3))
        assertEquals(saved.copy(unitPrice = 375.0, stockQuantity = 3.0, updatedAt = 3), repo.getProductById(id))
        assertEquals(listOf(id), dao.observeAll().first().map { it.id })
        // After this write the product can no longer be read back by its id.
        CoroutinesRoom.execute(db, true, ProductWriteCallable(dao, repo.getProductById(id)!!, 1))
        assertNull(repo.getProductById(id))
    }

    @Test
    fun quoteWithItemsIsSavedObservedReplacedAndDeleted() = runBlocking {
        val repo = QuoteRepository(db)
        // The items go in with quote id 0 and sort orders 7 and 3. The save must replace both
        // values, as the assertions below show.
        val items = listOf(QuoteItem(0, 0, "Labour", 2.0, 40.0, 80.0, 7), QuoteItem(0, 0, "Sand", 1.0, 20.0, 20.0, 3))
        val id = repo.saveQuoteWithItems(quote("Q-0001"), items)
        val flow = repo.observeQuoteWithItems(id)
        val first = flow.first()!!
        assertEquals(quote("Q-0001").copy(id = id), first.quote)
        // Items are tied to the new quote and numbered by list position.
        assertEquals(listOf("Labour" to 0, "Sand" to 1), first.items.map { it.description to it.sortOrder })
        assertTrue(first.items.all { it.quoteId == id })

        // Each status change is checked through the same flow by waiting for the emission that
        // carries the new status.
        repo.markSentQuote(first.quote)
        assertEquals(QuoteStatus.SENT, flow.awaitFirst { it?.quote?.status == QuoteStatus.SENT }!!.quote.status)
        // The third argument becomes updatedAt, which is checked as 99 below.
        repo.updateQuoteStatus(id, QuoteStatus.ACCEPTED, 99)
        assertEquals(99L, flow.awaitFirst { it?.quote?.status == QuoteStatus.ACCEPTED }!!.quote.updatedAt)

        val edited = first.quote.copy(total = 50.0, status = QuoteStatus.ACCEPTED)
        // withTransaction commits the quote update and the item swap together. Afterwards only the
        // Paint item remains and the total reads 50.
        db.withTransaction(ReplaceQuoteItemsAction(repo, edited, arrayListOf(QuoteItem(0, 0, "Paint", 1.0, 50.0, 50.0, 0))))
        val replaced = flow.awaitFirst { it?.items?.map { i -> i.description } == listOf("Paint") }!!
        assertEquals(50.0, replaced.quote.total, 0.0)

        // After this write the quote row is gone, so the observed quote with its items becomes
        // null and observeAll is empty.
        CoroutinesRoom.execute(db, true, QuoteWriteCallable(repo.quoteDao, edited, 1))
        assertNull(flow.awaitFirst { it == null })
        assertEquals(emptyList<Quote>(), repo.quoteDao.observeAll().first())
    }

    @Test
    fun invoiceWithItemsIsInsertedPaidReplacedAndDeleted() = runBlocking {
        val repo = InvoiceRepository(db)
        val items = listOf(InvoiceItem(invoiceId = 0, description = "Tiles", quantity = 10.0, unitPrice = 15.0, lineTotal = 150.0, sortOrder = 0),
            InvoiceItem(invoiceId = 0, description = "Grout", quantity = 2.0, unitPrice = 25.0, lineTotal = 50.0, sortOrder = 1))
        // The items are given invoice id 0. After the insert, every item carries the new id and
        // they read back in the order they were given.
        val id = repo.insertInvoiceWithItems(invoice("INV-0001"), items)
        assertEquals(listOf("Tiles", "Grout"), repo.getInvoiceItems(id).map { it.description })
        assertTrue(repo.getInvoiceItems(id).all { it.invoiceId == id })
        val flow = repo.observeInvoiceWithItems(id)
        assertEquals(invoice("INV-0001").copy(id = id), flow.first()!!.invoice)

        // 77 lands in paidAt and 78 in updatedAt, as the pair check below shows.
        repo.updateInvoiceStatus(id, InvoiceStatus.PAID, 77, 78)
        val paid = flow.awaitFirst { it?.invoice?.status == InvoiceStatus.PAID }!!.invoice
        assertEquals(77L to 78L, paid.paidAt to paid.updatedAt)

        // Grout had sortOrder 1, and after it replaces both items it is renumbered to 0. The
        // edited invoice is written in the same transaction, which clears notes.
        db.withTransaction(ReplaceInvoiceItemsAction(repo, paid.copy(notes = null), arrayListOf(items[1])))
        assertEquals(listOf("Grout" to 0), repo.getInvoiceItems(id).map { it.description to it.sortOrder })
        assertNull(repo.observeInvoiceWithItems(id).first()!!.invoice.notes)

        // Removing the invoice also leaves no items under its old id.
        CoroutinesRoom.execute(db, true, InvoiceWriteTask(repo.invoiceDao, paid, 1))
        assertEquals(emptyList<Invoice>(), repo.invoiceDao.observeAll().first())
        assertEquals(emptyList<InvoiceItem>(), repo.getInvoiceItems(id))
    }

    @Test
    fun saleIsSavedWithItemsInOneTransaction() = runBlocking {
        val repo = SaleRepository(db)
        val sale = Sale(saleNumber = "R-0001", customerId = null, customerName = "Walk-in customer", saleDate = 5,
            vatEnabled = true, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 30.0,
            discountAmount = 0.0, vatAmount = 4.5, total = 34.5, paymentMethod = PaymentMethod.CASH, notes = null,
            createdAt = 5, amountTendered = 50.0, changeGiven = 15.5)
        // One item refers to a product and the other has no product id. Both must come back
        // unchanged apart from their ids.
        val items = listOf(SaleItem(saleId = 0, productId = 4, description = "Brush", quantity = 1.0, unitPrice = 10.0, lineTotal = 10.0, sortOrder = 0),
            SaleItem(saleId = 0, productId = null, description = "Tape", quantity = 2.0, unitPrice = 10.0, lineTotal = 20.0, sortOrder = 1))
        val id = repo.saveSaleWithItems(sale, items)
        val saved = repo.observeSaleWithItems(id).first()!!
        assertEquals(sale.copy(id = id), saved.sale)
        // Item ids are assigned on insert, so they are set to 0 before the comparison. Every item
        // must carry the new sale id.
        assertEquals(items.map { it.copy(saleId = id) }, saved.items.map { it.copy(id = 0) })
        assertEquals(listOf("R-0001"), repo.saleDao.getAllSales().first().map { it.saleNumber })

        // A failing item insert rolls the sale back too.
        val before = repo.saleDao.observeAll().first().size
        // The first item saved above took id 1 in the fresh table, so reusing that id makes the
        // item insert fail. runCatching absorbs the error, and the sale count must not change.
        runCatching { repo.saveSaleWithItems(sale.copy(saleNumber = "R-0002"), listOf(items[0].copy(id = 1))) }
        assertEquals(before, repo.saleDao.observeAll().first().size)
    }
}
