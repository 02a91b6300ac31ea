/*
 * Runs TillViewModel and SalesHistoryViewModel on a fresh in-memory Room database for each test.
 * Products are inserted first, and the till is built only once its product list has loaded.
 * View-model calls then run eagerly on the unconfined main dispatcher, so cart state can be
 * asserted straight after each call. Checkout and history results are awaited on their flows. Sale
 * numbers start at R-0001 in every test.
 */
package app.billing.sales

import android.provider.MediaStore
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.business.BusinessRepository
import app.documents.PdfGenerator
import app.items.CustomerRepository
import app.items.SaleRepository
import app.model.PaymentMethod
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.PrinterShadow

/** The till's cart rules, checkout numbering and change, and the sales history search. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TillTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var db: AppDatabase
    private lateinit var products: CustomerRepository
    private lateinit var sales: SaleRepository

    @Before
    fun open() {
        // The unconfined dispatcher runs viewModelScope work on the calling thread until it
        // suspends, which is why cart checks need no waiting. resetMain in close undoes it.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // An in-memory database is discarded on close, so no products or sales carry over between
        // tests.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        products = CustomerRepository(db, db.productDao())
        sales = SaleRepository(db)
    }

    @After
    fun close() {
        db.close()
        Dispatchers.resetMain()
    }

    /**
     * Returns the first emission that matches, and fails with a timeout after five seconds instead
     * of hanging the test.
     */
    private suspend fun <T> Flow<T>.await(match: (T) -> Boolean): T = withTimeout(5_000) { first(match) }

    private suspend fun product(name: String, price: Double, stock: Double? = null): Product {
        val now = System.currentTimeMillis()
        // Stock is tracked only when a quantity is given; untracked products store 0.0.
        val p = Product(name = name, unitPrice = price, sku = null, trackStock = stock != null, stockQuantity = stock ?: 0.0,
            lowStockThreshold = null, imageUri = null, createdAt = now, updatedAt = now)
        // The inserted row id is copied in, so the returned product matches the stored row.
        return p.copy(id = products.insertProduct(p))
    }

    private suspend fun till(): TillViewModel {
        val vm = TillViewModel(products, sales, AppPreferences(context), AuthPreferences(context))
        // Waits for the product list, so the test does not act before the till's flow has
        // delivered it.
        vm.uiState.await { it.products.isNotEmpty() }
        return vm
    }

    @Test
    fun theCartKeepsWithinTrackedStock() = runBlocking {
        val eggs = product("Eggs (6)", 30.0, stock = 2.0)
        val bread = product("Bread", 18.0, stock = 0.0)
        val bag = product("Carrier bag", 1.5)
        val vm = till()

        vm.addProduct(eggs)
        vm.addProduct(eggs)
        // Two adds of the same product merge into one line of quantity 2, exactly the tracked
        // stock.
        assertEquals(2.0, vm.uiState.value.cart.single().quantity, 0.0)
        // A third add would need 3 of the 2 in stock, so it is refused with the message and the
        // quantity stays 2.
        vm.addProduct(eggs)
        assertEquals("Only 2 left in stock.", vm.uiState.value.error)
        assertEquals(2.0, vm.uiState.value.cart.single().quantity, 0.0)
        // changeQuantity steps by a delta: +1 from 2 asks for 3 and is refused the same way.
        vm.changeQuantity(vm.uiState.value.cart.single().key, 1.0)
        assertEquals("Only 2 left in stock.", vm.uiState.value.error)

        vm.addProduct(bread)
        // With 0 tracked, the first add is refused, so no line is created.
        assertEquals("Bread is out of stock.", vm.uiState.value.error)
        assertEquals(1, vm.uiState.value.cart.size)

        // Untracked products have no limit; stepping a line to 0 removes it.
        repeat(5) { vm.addProduct(bag) }
        // A successful add clears the earlier error, and new lines go to the end of the cart.
        assertNull(vm.uiState.value.error)
        assertEquals(5.0, vm.uiState.value.cart.last().quantity, 0.0)
        val eggsLine = vm.uiState.value.cart.first()
        // 2 - 1 - 1 reaches 0, which drops the eggs line and leaves only the bags.
        vm.changeQuantity(eggsLine.key, -1.0)
        vm.changeQuantity(eggsLine.key, -1.0)
        assertEquals(listOf("Carrier bag"), vm.uiState.value.cart.map { it.description })
    }

    @Test
    fun checkoutNumbersTheSalesAndKeepsTheCashChange() = runBlocking {
        val coffee = product("Coffee", 100.0)
        val vm = till()
        vm.addProduct(coffee)
        // Quantity 2 at 25.0 gives the 50.0 line asserted below.
        vm.addCustomItem("Delivery", 2.0, 25.0)
        vm.setAmountTendered("200")
        // VAT on by default at 15%: (100 + 50) * 1.15 = 172.50, change 27.50.
        assertEquals(27.5, vm.uiState.value.changeDue()!!, 0.001)
        vm.checkout()
        // completedSaleId is set once the sale is stored, and the cart is then empty.
        val first = vm.uiState.await { it.completedSaleId != null }.completedSaleId!!
        assertEquals(0, vm.uiState.value.cart.size)

        val sale = sales.observeSaleWithItems(first).await { it != null }!!
        // The first sale in a fresh database is numbered R-0001, and with no customer chosen the
        // name defaults to Walk-in customer.
        assertEquals("R-0001", sale.sale.saleNumber)
        assertEquals("Walk-in customer", sale.sale.customerName)
        assertEquals(172.5, sale.sale.total, 0.001)
        assertEquals(200.0, sale.sale.amountTendered!!, 0.0)
        assertEquals(27.5, sale.sale.changeGiven!!, 0.001)
        assertEquals(listOf("Coffee", "Delivery"), sale.items.map { it.description })
        // Line totals are stored before VAT; only the sale total includes it.
        assertEquals(listOf(100.0, 50.0), sale.items.map { it.lineTotal })

        // A card sale for a chosen customer takes the next number and keeps no cash figures.
        vm.addProduct(coffee)
        vm.setAmountTendered("500")
        vm.setPaymentMethod(PaymentMethod.CARD)
        // Switching to card clears the tendered text.
        assertEquals("", vm.uiState.value.amountTenderedText)
        vm.selectCustomer(Customer(id = 7, name = "Thandi Mokoena", phone = "082", email = null, address = null, createdAt = 0))
        vm.checkout()
        // completedSaleId keeps the first id until the next sale finishes, so the wait must also
        // require a different id.
        val second = vm.uiState.await { it.completedSaleId != null && it.completedSaleId != first }.completedSaleId!!
        val card = sales.observeSaleWithItems(second).await { it != null }!!.sale
        assertEquals("R-0002", card.saleNumber)
        assertEquals("Thandi Mokoena", card.customerName)
        assertEquals(PaymentMethod.CARD, card.paymentMethod)
        assertNull(card.amountTendered)
        // A card sale stores no tendered amount or change, even though 500 was entered before
        // switching.
        assertNull(card.changeGiven)
    }

    @Test
    fun salesHistorySearchesNumberAndCustomer() = runBlocking {
        val tea = product("Tea", 10.0)
        val vm = till()
        // This makes three sales, R-0001 to R-0003, and only the middle one has a customer.
        for (customer in listOf(null, "Sipho Dlamini", null)) {
            vm.addProduct(tea)
            if (customer != null) vm.selectCustomer(Customer(id = 1, name = customer, phone = "1", email = null, address = null, createdAt = 0))
            vm.checkout()
            vm.uiState.await { it.completedSaleId != null && it.cart.isEmpty() }
        }
        val history = SalesHistoryViewModel(sales)
        // With no query set yet, all three sales pass the filter.
        val all = history.uiState.await { it.allSales.size == 3 }
        assertEquals(3, all.filteredSales.size)
        // The lowercase query still matches R-0003, so number search ignores case. Waiting for the
        // echoed query makes sure the filter has run on it.
        history.searchQuery.value = "r-0003"
        assertEquals(listOf("R-0003"), history.uiState.await { it.searchQuery == "r-0003" }.filteredSales.map { it.saleNumber })
        // The name match ignores case too, and finds only the sale with that customer.
        history.searchQuery.value = "sipho"
        assertEquals(listOf("R-0002"), history.uiState.await { it.searchQuery == "sipho" }.filteredSales.map { it.saleNumber })
    }
}
