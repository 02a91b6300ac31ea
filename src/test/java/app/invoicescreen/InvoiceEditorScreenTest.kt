package app.invoicescreen

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.createinvoice.InvoiceViewModel
import app.items.CustomerRepository
import app.repository.InvoiceRepository
import app.settings.AppPreferences
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The invoice editor driven through its screen: errors first, then a typed invoice saved and opened. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class InvoiceEditorScreenTest {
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

    private fun field(labelId: Int) = compose.onNode(hasText(context.getString(labelId)) and hasSetTextAction())

    @Test
    fun typedInvoiceIsCheckedThenSavedAndOpened() {
        val repository = InvoiceRepository(db)
        val vm = InvoiceViewModel(repository, CustomerRepository(db), AppPreferences(context), AuthPreferences(context), null)
        var opened: Any? = null
        compose.setContent {
            InvoiceEditorScreen(vm, CustomerRepository(db), CustomerRepository(db, db.productDao()), false, {}, { opened = it })
        }
        val save = "Save invoice"

        compose.onNodeWithText(save).performScrollTo().performClick()
        awaitUntil { vm.uiState.value.customerNameError != null }
        compose.onNodeWithText("Enter the customer's name").assertExists()

        field(2131624001).performScrollTo().performTextInput("Thandi Mokoena")
        field(2131623999).performScrollTo().performTextInput("0821234567")
        field(2131624010).performScrollTo().performTextInput("Tiles")
        field(2131624140).performScrollTo().performTextReplacement("4")
        field(2131624206).performScrollTo().performTextInput("25")
        compose.onNodeWithText(save).performScrollTo().performClick()

        awaitUntil { opened != null }
        val invoice = runBlocking { repository.observeInvoiceWithItems(opened as Long).first()!!.invoice }
        assertEquals("Thandi Mokoena", invoice.customerName)
        assertEquals(100.0, invoice.subtotal, 0.001)
        assertEquals(listOf("Tiles"), runBlocking { repository.getInvoiceItems(invoice.id) }.map { it.description })
    }
}
