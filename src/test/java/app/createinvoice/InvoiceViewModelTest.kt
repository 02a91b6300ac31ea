package app.createinvoice

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.repository.InvoiceRepository
import app.items.CustomerRepository
import app.model.DiscountType
import app.model.InvoiceStatus
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase
import androidx.compose.runtime.mutableStateOf
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class InvoiceViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDatabase
    private lateinit var repository: InvoiceRepository
    private lateinit var preferences: AppPreferences

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        repository = InvoiceRepository(db)
        preferences = AppPreferences(context)
    }

    @After
    fun tearDown() {
        db.close()
        Dispatchers.resetMain()
    }

    private fun editor(id: Long? = null) =
        InvoiceViewModel(repository, CustomerRepository(db), preferences, AuthPreferences(context), id)

    /** Types a line into the last row through the row's own handlers, adding a row first if asked. */
    private fun typeLine(vm: InvoiceViewModel, description: String, quantity: String, price: String, newRow: Boolean) {
        if (newRow) ViewModelActionReference(0, vm).invoke()
        val row = vm.uiState.value.items.last()
        TextFieldChangeAction(0, vm, row).invoke(description)
        TextFieldChangeAction(1, vm, row).invoke(quantity)
        TextFieldChangeAction(2, vm, row).invoke(price)
    }

    private fun saved(vm: InvoiceViewModel): Long = runBlocking {
        withTimeout(5_000) { vm.uiState.first { it.savedInvoiceId != null } }.savedInvoiceId!!
    }

    @Test
    fun newInvoiceIsNumberedAndSavedWithItemsAndTheTypedCustomer() = runBlocking {
        val vm = editor()
        vm.mutableState.update { it.copy(customerName = " Thandi Mokoena ", customerPhone = "0821234567", customerEmail = "") }
        typeLine(vm, "Tiles", "10", "15", newRow = false)
        typeLine(vm, "Grout", "2", "25.5", newRow = true)
        vm.mutableState.update { it.copy(vatEnabled = true, vatRate = 15.0) }

        vm.save()
        val id = saved(vm)

        val invoice = repository.observeInvoiceWithItems(id).first()!!.invoice
        assertEquals("INV-0001", invoice.invoiceNumber)
        assertEquals("Thandi Mokoena", invoice.customerName)
        assertNull(invoice.customerEmail)
        assertEquals(InvoiceStatus.UNPAID, invoice.status)
        assertEquals(201.0, invoice.subtotal, 0.001)
        assertEquals(231.15, invoice.total, 0.001)
        assertEquals(
            listOf(Triple("Tiles", 0, 150.0), Triple("Grout", 1, 51.0)),
            repository.getInvoiceItems(id).map { Triple(it.description, it.sortOrder, it.lineTotal) },
        )
        // The typed customer became a customer row that the invoice points at.
        val customer = CustomerRepository(db).getCustomer(invoice.customerId!!)!!
        assertEquals("Thandi Mokoena" to "0821234567", customer.name to customer.phone)
        assertFalse(vm.uiState.value.isSaving)
        // The next new invoice takes the next number.
        assertEquals("INV-0002", preferences.nextInvoiceNumber())
    }

    @Test
    fun invalidDraftShowsErrorsAndSavesNothing() = runBlocking {
        val vm = editor()
        vm.mutableState.update { it.copy(customerEmail = "not-an-email") }
        typeLine(vm, "", "0", "abc", newRow = false)

        vm.save()

        val state = vm.uiState.value
        assertNotNull(state.customerNameError)
        assertNotNull(state.customerPhoneError)
        assertNotNull(state.customerEmailError)
        val row = state.items.single()
        assertNotNull(row.descriptionError)
        assertNotNull(row.quantityError)
        assertNotNull(row.priceError)
        assertFalse(state.isSaving)
        assertNull(state.savedInvoiceId)
        assertTrue(repository.invoiceDao.observeAll().first().isEmpty())
        // No number was used up.
        assertEquals("INV-0001", preferences.nextInvoiceNumber())

        // Filling the fields in clears the errors and the save goes through.
        vm.mutableState.update { it.copy(customerName = "Sipho", customerPhone = "0830000000", customerEmail = "sipho@example.com") }
        typeLine(vm, "Labour", "1", "0", newRow = false)
        vm.save()
        assertEquals("Sipho", repository.observeInvoiceWithItems(saved(vm)).first()!!.invoice.customerName)
    }

    @Test
    fun editedInvoiceIsSavedInPlaceAndKeepsItsNumber() = runBlocking {
        val stored = Invoice(
            invoiceNumber = "INV-0007", sourceQuoteId = null, customerId = null, customerName = "Lerato", customerPhone = "0711111111",
            customerEmail = null, customerAddress = null, invoiceDate = 1_000, dueDate = 2_000, vatEnabled = false, vatRate = 15.0,
            discountType = DiscountType.FIXED, discountValue = 10.0, subtotal = 100.0, discountAmount = 10.0, vatAmount = 0.0, total = 90.0,
            notes = "Thanks", paymentTerms = null, status = InvoiceStatus.PAID, paidAt = 1_500, createdAt = 1_000, updatedAt = 1_000,
        )
        val id = repository.insertInvoiceWithItems(stored, listOf(
            InvoiceItem(invoiceId = 0, description = "Paint", quantity = 2.0, unitPrice = 50.0, lineTotal = 100.0, sortOrder = 0),
            InvoiceItem(invoiceId = 0, description = "Brush", quantity = 1.0, unitPrice = 20.0, lineTotal = 20.0, sortOrder = 1),
        ))

        val vm = editor(id)
        val loaded = withTimeout(5_000) { vm.uiState.first { it.isEditing && !it.isLoading } }
        assertEquals(listOf("Paint", "Brush"), loaded.items.map { it.description })
        assertEquals("10", loaded.discountValueText)
        vm.removeItem(loaded.items[1].key)
        TextFieldChangeAction(1, vm, loaded.items[0]).invoke("3")
        vm.save()

        assertEquals(id, saved(vm))
        val invoices = repository.invoiceDao.observeAll().first()
        assertEquals(1, invoices.size)
        val invoice = invoices.single()
        assertEquals("INV-0007", invoice.invoiceNumber)
        assertEquals(InvoiceStatus.PAID to 1_500L, invoice.status to invoice.paidAt)
        assertEquals(1_000L, invoice.createdAt)
        assertEquals(150.0, invoice.subtotal, 0.001)
        assertEquals(listOf("Paint" to 150.0), repository.getInvoiceItems(id).map { it.description to it.lineTotal })
        assertEquals("INV-0001", preferences.nextInvoiceNumber())
    }

    @Test
    fun pickedCustomerAndCatalogueProductAreUsedAsTheyAre() = runBlocking {
        val customers = CustomerRepository(db)
        val customerId = customers.insert(Customer(name = "Naledi", phone = "0845550000", email = "n@example.com", address = "2 Oak St", createdAt = 1))
        val productId = CustomerRepository(db, db.productDao()).insertProduct(Product(name = "Tap washer", unitPrice = 12.5, sku = "TW",
            trackStock = false, stockQuantity = 0.0, lowStockThreshold = 0.0, imageUri = null, createdAt = 1, updatedAt = 1))
        val vm = editor()
        val picker = mutableStateOf(true)
        SelectionResultAction(0, vm, picker).invoke(customers.getCustomer(customerId))
        assertFalse(picker.value)
        picker.value = true
        // The blank first row is replaced by the product, priced from the catalogue.
        SelectionResultAction(1, vm, picker).invoke(CustomerRepository(db, db.productDao()).getProductById(productId))
        assertEquals(listOf(Triple("Tap washer", "1", "12.5")), vm.uiState.value.items.map { Triple(it.description, it.quantity, it.unitPrice) })

        vm.save()
        val invoice = repository.observeInvoiceWithItems(saved(vm)).first()!!.invoice
        assertEquals(customerId, invoice.customerId)
        assertEquals("2 Oak St", invoice.customerAddress)
        assertEquals(1, customers.observeCustomers().first().size)
    }
}
