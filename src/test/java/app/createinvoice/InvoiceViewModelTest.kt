/*
 * Tests the invoice editor's view model against an in-memory database, without any screen. Rows
 * are typed and picked through the same action objects the editor's fields and pickers use, and
 * state is read from uiState. Fields those actions don't reach are set straight on mutableState.
 * Saving finishes asynchronously, so saved waits for the saved id before the stored invoice is
 * read back.
 */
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
        // An unconfined main dispatcher runs view model coroutines eagerly on the test thread, so
        // validation results are already in uiState when save returns.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Each test gets a fresh in-memory database, so the invoice and customer lists start
        // empty.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        repository = InvoiceRepository(db)
        preferences = AppPreferences(context)
    }

    @After
    fun tearDown() {
        // Closed before the main dispatcher is reset, since each test opens its own database.
        db.close()
        Dispatchers.resetMain()
    }

    /**
     * Every test here passes no id, which opens a new invoice.
     */
    private fun editor(id: Long? = null) =
        InvoiceViewModel(repository, CustomerRepository(db), preferences, AuthPreferences(context), id)

    /** Types a line into the last row through the row's own handlers, adding a row first if asked. */
    private fun typeLine(vm: InvoiceViewModel, description: String, quantity: String, price: String, newRow: Boolean) {
        // Index 0 adds a row here; for the field handler, 0, 1 and 2 are description, quantity and
        // price, in the order this method passes them.
        if (newRow) InvoiceEditorAction(0, vm).invoke()
        val row = vm.uiState.value.items.last()
        TextFieldChangeAction(0, vm, row).invoke(description)
        TextFieldChangeAction(1, vm, row).invoke(quantity)
        TextFieldChangeAction(2, vm, row).invoke(price)
    }

    private fun saved(vm: InvoiceViewModel): Long = runBlocking {
        // The timeout makes a save that never finishes fail the test instead of hanging it.
        withTimeout(5_000) { vm.uiState.first { it.savedInvoiceId != null } }.savedInvoiceId!!
    }

    @Test
    fun invalidDraftShowsErrorsAndSavesNothing() = runBlocking {
        val vm = editor()
        vm.mutableState.update { it.copy(customerEmail = "not-an-email") }
        // A blank description, a zero quantity and a non-numeric price each give the row an error.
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
        // A zero price is accepted, whereas a zero quantity was rejected.
        typeLine(vm, "Labour", "1", "0", newRow = false)
        vm.save()
        // The saved invoice is read back by the id the state reports.
        assertEquals("Sipho", repository.observeInvoiceWithItems(saved(vm)).first()!!.invoice.customerName)
    }

    @Test
    fun pickedCustomerAndCatalogueProductAreUsedAsTheyAre() = runBlocking {
        val customers = CustomerRepository(db)
        val customerId = customers.insert(Customer(name = "Naledi", phone = "0845550000", email = "n@example.com", address = "2 Oak St", createdAt = 1))
        val productId = CustomerRepository(db, db.productDao()).insertProduct(Product(name = "Tap washer", unitPrice = 12.5, sku = "TW",
            trackStock = false, stockQuantity = 0.0, lowStockThreshold = 0.0, imageUri = null, createdAt = 1, updatedAt = 1))
        val vm = editor()
        val picker = mutableStateOf(true)
        // Picking a customer closes the picker by clearing its flag.
        SelectionResultAction(0, vm, picker).invoke(customers.getCustomer(customerId))
        assertFalse(picker.value)
        picker.value = true
        // The blank first row is replaced by the product, priced from the catalogue.
        SelectionResultAction(1, vm, picker).invoke(CustomerRepository(db, db.productDao()).getProductById(productId))
        // The quantity defaults to 1, and the price is the catalogue's 12.5, held as field text.
        assertEquals(listOf(Triple("Tap washer", "1", "12.5")), vm.uiState.value.items.map { Triple(it.description, it.quantity, it.unitPrice) })

        vm.save()
        val invoice = repository.observeInvoiceWithItems(saved(vm)).first()!!.invoice
        // The picked customer's id and address are copied onto the invoice.
        assertEquals(customerId, invoice.customerId)
        assertEquals("2 Oak St", invoice.customerAddress)
        // There is still one customer: a picked customer is linked, not saved again.
        assertEquals(1, customers.observeCustomers().first().size)
    }
}
