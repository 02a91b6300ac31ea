package quotes

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.DiscountType
import app.model.QuoteStatus
import app.repository.QuoteRepository
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Quote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import sort.SortOrder

/** The quote list through its view model over an in-memory database. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class QuotesViewModelTest {
    private lateinit var db: AppDatabase
    private lateinit var vm: QuotesViewModel

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val repository = QuoteRepository(db)
        runBlocking {
            // number, customer, created, total, status
            listOf(
                Quote(quoteNumber = "Q-0001", customerId = null, customerName = "Ann Lee", customerPhone = "1", customerEmail = null,
                    customerAddress = null, quoteDate = 1, validUntil = 2, vatEnabled = false, vatRate = 15.0,
                    discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 300.0, discountAmount = 0.0, vatAmount = 0.0,
                    total = 300.0, notes = null, paymentTerms = null, status = QuoteStatus.SENT, createdAt = 1_000, updatedAt = 1_000),
            ).forEach { repository.saveQuoteWithItems(it, emptyList()) }
            val first = repository.observeQuoteWithItems(1).first()!!.quote
            repository.saveQuoteWithItems(first.copy(id = 0, quoteNumber = "Q-0002", customerName = "Bob Smith", total = 50.0,
                status = QuoteStatus.DRAFT, createdAt = 3_000), emptyList())
            repository.saveQuoteWithItems(first.copy(id = 0, quoteNumber = "Q-0003", customerName = "Cara Annan", total = 120.0,
                status = QuoteStatus.SENT, createdAt = 2_000), emptyList())
        }
        vm = QuotesViewModel(repository)
    }

    @After
    fun tearDown() {
        db.close()
        Dispatchers.resetMain()
    }

    private fun shown(): List<String> = runBlocking {
        withTimeout(5_000) { vm.uiState.first { !it.loading } }.quotes.map { it.quoteNumber }
    }

    @Test
    fun listStartsNewestFirstAndStatusChipsFilter() {
        assertEquals(listOf("Q-0002", "Q-0003", "Q-0001"), shown())
        vm.onStatusFilterChange(QuoteStatus.SENT)
        assertEquals(listOf("Q-0003", "Q-0001"), runBlocking {
            withTimeout(5_000) { vm.uiState.first { it.statusFilter == QuoteStatus.SENT } }.quotes.map { it.quoteNumber }
        })
        vm.onStatusFilterChange(QuoteStatus.ACCEPTED)
        assertEquals(emptyList<String>(), runBlocking {
            withTimeout(5_000) { vm.uiState.first { it.statusFilter == QuoteStatus.ACCEPTED } }.quotes.map { it.quoteNumber }
        })
    }

    @Test
    fun searchAndSort() {
        shown()
        vm.onSearchChange("ann")
        assertEquals(listOf("Q-0003", "Q-0001"), runBlocking {
            withTimeout(5_000) { vm.uiState.first { it.search == "ann" } }.quotes.map { it.quoteNumber }
        })
        vm.onSearchChange("q-0002")
        assertEquals(listOf("Q-0002"), runBlocking {
            withTimeout(5_000) { vm.uiState.first { it.search == "q-0002" } }.quotes.map { it.quoteNumber }
        })
        vm.onSearchChange("")
        val expected = mapOf(
            SortOrder.OLDEST to listOf("Q-0001", "Q-0003", "Q-0002"),
            SortOrder.HIGHEST to listOf("Q-0001", "Q-0003", "Q-0002"),
            SortOrder.LOWEST to listOf("Q-0002", "Q-0003", "Q-0001"),
            SortOrder.NEWEST to listOf("Q-0002", "Q-0003", "Q-0001"),
        )
        expected.forEach { (order, numbers) ->
            vm.onSortChange(order)
            val state = runBlocking { withTimeout(5_000) { vm.uiState.first { it.sort == order && it.search == "" } } }
            assertEquals(order.name, numbers, state.quotes.map { it.quoteNumber })
        }
    }
}
