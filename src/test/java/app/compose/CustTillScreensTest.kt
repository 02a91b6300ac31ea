package app.compose

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.billing.sales.TillViewModel
import app.customers.CustomerEditViewModel
import app.items.CustomerRepository
import app.items.SaleRepository
import app.screens.LoadProductImage
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import app.customers.InvoiceListViewModel
import app.ui.screens.CustomerEditScreen
import app.ui.screens.CustomerListScreen
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Product
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ui.products.ProductEditViewModel

/** The customer form, the product form and the till, driven through their screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CustTillScreensTest {
    @get:Rule val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    @Test
    fun customerListSearchesOpensAndAdds() {
        val repository = CustomerRepository(db)
        val ids = runBlocking {
            listOf("Thandi Mokoena" to "0825550101", "Sipho Dlamini" to "0831234567").map { (name, phone) ->
                repository.saveCustomer(Customer(name = name, phone = phone, email = null, address = null, createdAt = 0))
            }
        }
        var opened: Long? = null
        var added = false
        compose.setContent { CustomerListScreen(InvoiceListViewModel(repository), { added = true }, { opened = it }, {}) }
        awaitUntil { compose.onAllNodesWithText("Sipho Dlamini").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Search customers").performTextInput("0825")
        compose.onNodeWithText("Sipho Dlamini").assertDoesNotExist()
        compose.onNodeWithText("Thandi Mokoena").performClick()
        assertEquals(ids[0], opened)
        compose.onNodeWithContentDescription("Add customer").performClick()
        assertTrue(added)
    }

    @Test
    fun customerFormShowsErrorsThenSavesAndGoesBack() {
        val repository = CustomerRepository(db)
        val vm = CustomerEditViewModel(repository, AuthPreferences(context), null)
        var savedId: Long? = null
        compose.setContent { CustomerEditScreen(vm, isEdit = false, onBack = {}, onSaved = { savedId = it }) }

        compose.onNodeWithText("Save").performScrollTo().performClick()
        awaitUntil { vm.state.value.nameError != null }
        compose.onNodeWithText("Enter the customer's name").assertExists()
        compose.onNodeWithText("Enter a phone number").assertExists()

        compose.onNodeWithText("Customer name").performTextInput("Lerato Khumalo")
        compose.onNodeWithText("Phone").performTextInput("0721112222")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        awaitUntil { savedId != null }
        assertEquals("Lerato Khumalo", runBlocking { repository.getCustomer(savedId!!) }!!.name)
    }

    @Test
    fun productFormRejectsABadPrice() {
        val repository = CustomerRepository(db, db.productDao())
        val vm = ProductEditViewModel(repository, AuthPreferences(context), null, LoadProductImage(context))
        var savedId: Long? = null
        compose.setContent { ProductEditScreen(vm, isEdit = false, onBack = {}, onSaved = { savedId = it }, onDeleted = {}) }

        compose.onNodeWithText("Name").performTextInput("Scones")
        compose.onNodeWithText("Unit price").performTextInput("twelve")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.onNodeWithText("Enter a valid price").assertExists()
        assertNull(savedId)

        compose.onNodeWithText("twelve").performTextInput("")
        vm.formState.value = vm.formState.value.copy(amountInput = "12")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        awaitUntil { savedId != null }
        assertEquals(12.0, runBlocking { repository.getProductById(savedId!!) }!!.unitPrice, 0.0)
    }

    @Test
    fun tillSellsToAChosenCustomerAndOpensTheReceipt() {
        val products = CustomerRepository(db, db.productDao())
        val customers = CustomerRepository(db)
        val sales = SaleRepository(db)
        val now = System.currentTimeMillis()
        runBlocking {
            products.insertProduct(Product(name = "Muffin", unitPrice = 20.0, sku = null, trackStock = true, stockQuantity = 1.0,
                lowStockThreshold = null, imageUri = null, createdAt = now, updatedAt = now))
            customers.saveCustomer(Customer(name = "Thandi Mokoena", phone = "0825550101", email = null, address = null, createdAt = now))
        }
        val vm = TillViewModel(products, sales, AppPreferences(context), AuthPreferences(context))
        var receiptOf: Long? = null
        compose.setContent { TillScreen(vm, customers, onSaleCompleted = { receiptOf = it as Long }) }
        awaitUntil { vm.uiState.value.products.isNotEmpty() }

        compose.onNodeWithText("Muffin").performClick()
        compose.onNodeWithText("R20.00 each").assertExists()
        compose.onAllNodesWithText("Muffin")[0].performClick()
        compose.onNodeWithText("Only 1 left in stock.").assertExists()

        compose.onNodeWithText("Walk-in customer").performScrollTo().performClick()
        compose.onNodeWithText("Thandi Mokoena").performClick()
        awaitUntil { vm.uiState.value.customerName == "Thandi Mokoena" }
        // VAT 15% on R20.00.
        compose.onNodeWithText("Charge R23.00").performScrollTo().performClick()
        awaitUntil { receiptOf != null }
        val sale = runBlocking { sales.observeSaleWithItems(receiptOf!!).first { it != null } }!!.sale
        assertEquals("R-0001", sale.saleNumber)
        assertEquals("Thandi Mokoena", sale.customerName)
        assertNull(vm.uiState.value.completedSaleId)
    }
}
