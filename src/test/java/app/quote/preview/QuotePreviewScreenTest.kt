package app.quote.preview

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.business.BusinessRepository
import app.documents.PdfGenerator
import app.model.DiscountType
import app.model.QuoteStatus
import app.repository.InvoiceRepository
import app.repository.QuoteRepository
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The quote preview screen: what it shows, and its status, duplicate and convert buttons. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class QuotePreviewScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: AppDatabase
    private lateinit var quotes: QuoteRepository
    private var quoteId = 0L

    @Before
    fun setUp() {
        // The view model's coroutines run where Room resumes them, not on the paused main looper.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        quotes = QuoteRepository(db)
        runBlocking {
            BusinessRepository(db).saveProfile(BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann",
                phone = "021 555 0101", whatsappNumber = "", email = "hello@acme.example", address = "1 Main Road"))
            quoteId = quotes.saveQuoteWithItems(
                Quote(quoteNumber = "Q-0042", customerId = null, customerName = "Ben Smith", customerPhone = "082 000 0000",
                    customerEmail = null, customerAddress = null, quoteDate = 1_000, validUntil = 2_000, vatEnabled = true,
                    vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 200.0, discountAmount = 0.0,
                    vatAmount = 30.0, total = 230.0, notes = null, paymentTerms = null, status = QuoteStatus.DRAFT,
                    createdAt = 500, updatedAt = 500),
                listOf(QuoteItem(quoteId = 0, description = "Geyser valve", quantity = 2.0, unitPrice = 100.0, lineTotal = 200.0, sortOrder = 0)),
            )
        }
    }

    @After
    fun tearDown() {
        db.close()
        Dispatchers.resetMain()
    }

    @Test
    fun previewShowsTheQuoteAndItsButtonsMarkSentDuplicateAndConvert() {
        val vm = QuoteDetailViewModel(quoteId, quotes, BusinessRepository(db), InvoiceRepository(db), AppPreferences(app),
            AuthPreferences(app), PdfGenerator(app))
        var duplicated: Long? = null
        var converted: Long? = null
        compose.setContent {
            QuotePreviewScreen(vm, AppPreferences(app), {}, {}, { duplicated = it }, { converted = it }, {}, {}, {}, {})
        }
        compose.waitUntil(5_000) { vm.uiState.value.data != null }
        listOf("Acme Plumbing", "Ben Smith", "Geyser valve", "R230.00").forEach { compose.onNodeWithText(it).assertExists() }

        compose.onNodeWithText("Mark as sent").performScrollTo().performClick()
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(5_000) { vm.uiState.value.data?.quote?.status == QuoteStatus.SENT }

        compose.onNodeWithText("Duplicate").performScrollTo().performClick()
        compose.waitUntil(5_000) { duplicated != null }
        assertEquals(QuoteStatus.DRAFT, runBlocking { quotes.observeQuoteWithItems(duplicated!!).first()!!.quote.status })

        compose.onNodeWithText("Convert to invoice").performScrollTo().performClick()
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(5_000) { converted != null }
        assertEquals(quoteId, runBlocking { InvoiceRepository(db).observeInvoiceWithItems(converted!!).first()!!.invoice.sourceQuoteId })
    }
}
