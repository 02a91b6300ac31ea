/*
 * Drives the quote editor's view model the way its screen would, through the screen's own action
 * objects, against a fresh in-memory Room database for each test. Each test edits state, triggers
 * a save and then reads the repositories' flows to see what was written. Main is swapped for an
 * unconfined test dispatcher so view-model coroutines run straight away on the test thread. Flow
 * reads wait with a timeout.
 */
package app.quote

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import actions.EditorAction
import app.items.CustomerRepository
import app.model.DiscountType
import app.model.QuoteStatus
import app.repository.QuoteRepository
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import quoteeditor.SavedEffect

/** Creating and editing a quote through the editor's view model over an in-memory database. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class QuoteDraftViewModelTest {
    private lateinit var context: Context
    private lateinit var db: AppDatabase
    private lateinit var quotes: QuoteRepository
    private lateinit var customers: CustomerRepository

    @Before
    fun setUp() {
        // This must happen before any view model is created, since its scope runs on Main;
        // resetMain in tearDown undoes it for later tests.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        context = ApplicationProvider.getApplicationContext()
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        quotes = QuoteRepository(db)
        customers = CustomerRepository(db)
    }

    @After
    fun tearDown() {
        db.close()
        Dispatchers.resetMain()
    }

    private fun editor(quoteId: Long? = null) =
        QuoteDraftViewModel(quotes, customers, AppPreferences(context), AuthPreferences(context), quoteId)

    /**
     * Blocks until the flow emits a matching value. After five seconds withTimeout throws, which
     * fails the test instead of hanging it.
     */
    private fun <T> Flow<T>.await(match: (T) -> Boolean): T = runBlocking { withTimeout(5_000) { first(match) } }

    /**
     * Description and quantity go through the same text-update objects the line fields use
     * (indexes 0 and 1), while the price is set by key with updateItem. The item is re-read from
     * state before each update because each update replaces it.
     */
    private fun QuoteDraftViewModel.fillLine(index: Int, description: String, quantity: String, price: String) {
        val key = uiState.value.items[index].key
        LineItemTextUpdate(this, uiState.value.items[index], 0).invoke(description)
        LineItemTextUpdate(this, uiState.value.items[index], 1).invoke(quantity)
        updateItem(key) { it.copy(unitPrice = price) }
    }

    // The editor's save button (EditorAction 5), then the effect that opens the saved quote's preview.
    private fun saveAndWait(vm: QuoteDraftViewModel): Long {
        EditorAction(vm, 5).invoke()
        // savedId only turns non-null once the write finishes, so this waits for the save instead
        // of assuming it has happened.
        val savedId = vm.uiState.await { it.savedId != null }.savedId!!
        var opened: Any? = null
        // The effect gets a copy of the current state and a callback that records the id it opens;
        // the check below proves it opens the saved quote.
        runBlocking { SavedEffect({ id: Any? -> opened = id }, mutableStateOf(vm.uiState.value), null).invoke(this) }
        assertEquals(savedId, opened)
        return savedId
    }

    @Test
    fun newQuotesAreNumberedAndWrittenWithTheirItems() {
        val vm = editor()
        vm.setCustomerName("Ann Lee")
        vm.setCustomerPhone("082 555 0101")
        vm.fillLine(0, "Paint", "2", "150")
        // This adds a second line, which fillLine(1, ...) below needs in order to exist.
        EditorAction(vm, 6).invoke()
        vm.fillLine(1, "Labour", "1", "100")
        // Totals follow the entries: VAT on at the default 15 %, then a fixed discount.
        assertEquals(460.0, vm.uiState.value.totals().total, 0.001)
        // Kind 1 switches the discount to fixed, as the saved discountType confirms. 300 + 100 =
        // 400, less 50 leaves 350, VAT on that is 52.5, and the total is 402.5.
        DiscountTypeAction(vm, 1).invoke()
        vm.setDiscountValue("50")
        val totals = vm.uiState.value.totals()
        assertEquals(listOf(400.0, 50.0, 52.5, 402.5), listOf(totals.subtotal, totals.discount, totals.vat, totals.total))

        val firstId = saveAndWait(vm)
        val first = quotes.observeQuoteWithItems(firstId).await { it != null }!!
        assertEquals("Q-0001", first.quote.quoteNumber)
        assertEquals(QuoteStatus.DRAFT, first.quote.status)
        assertEquals(DiscountType.FIXED, first.quote.discountType)
        assertEquals(listOf(400.0, 50.0, 52.5, 402.5), with(first.quote) { listOf(subtotal, discountAmount, vatAmount, total) })
        assertEquals(listOf("Paint" to 300.0, "Labour" to 100.0), first.items.map { it.description to it.lineTotal })
        // Lines keep their entry order through sortOrder 0 and 1, and each lineTotal is quantity
        // times price (2 × 150 = 300).
        assertEquals(listOf(0, 1), first.items.map { it.sortOrder })
        // The typed-in customer joined the customer list and the quote points at it.
        val ann = customers.observeCustomers().await { it.isNotEmpty() }.single()
        assertEquals(ann.id, first.quote.customerId)

        // A second quote for the picked customer with a catalogue product takes the next number.
        val second = editor()
        // Kind 0 picks an existing customer; kind 1 adds a catalogue product as a line at its unit
        // price.
        CustomerProductSelected(second, mutableStateOf<Any?>(true), 0).invoke(ann)
        val product = Product(name = "Primer", unitPrice = 80.0, sku = null, trackStock = false, stockQuantity = 0.0,
            lowStockThreshold = null, imageUri = null, createdAt = 0, updatedAt = 0)
        CustomerProductSelected(second, mutableStateOf<Any?>(true), 1).invoke(product)
        val secondId = saveAndWait(second)
        val saved = quotes.observeQuoteWithItems(secondId).await { it != null }!!
        // The number counts on from the first save.
        assertEquals("Q-0002", saved.quote.quoteNumber)
        assertEquals(ann.id, saved.quote.customerId)
        assertEquals(listOf("Primer" to 80.0), saved.items.map { it.description to it.lineTotal })
        // Picking a stored customer must not add a second copy of it to the list.
        assertEquals(1, customers.observeCustomers().await { true }.size)
    }

    @Test
    fun saveIsRefusedUntilNamePhoneAndItemsAreValid() {
        val vm = editor()
        // An empty editor has no name, no phone and no filled line, so save sets all three errors
        // and never starts saving.
        vm.save()
        with(vm.uiState.value) {
            assertNotNull(nameError)
            assertNotNull(phoneError)
            assertNotNull(itemsError)
            assertFalse(isSaving)
            assertNull(savedId)
        }
        vm.setCustomerName("Ann")
        vm.setCustomerPhone("0825550101")
        assertNull(vm.uiState.value.nameError)
        // A zero quantity and a non-numeric price are each rejected on the line itself, while the
        // description passes.
        vm.fillLine(0, "Paint", "0", "abc")
        vm.save()
        with(vm.uiState.value.items.single()) {
            assertNotNull(quantityError)
            assertNotNull(priceError)
            assertNull(descriptionError)
        }
        // With a line present, the list-level error clears and only the line errors block the
        // save.
        assertNull(vm.uiState.value.itemsError)
        // Neither save attempt wrote a quote.
        assertTrue(quotes.quoteDao.observeQuotes().await { true }.isEmpty())
    }
}
