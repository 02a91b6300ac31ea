package app.appsettings

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.model.DiscountType
import app.model.QuoteStatus
import app.ui.settings.DashboardScreen
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Quote
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// No native graphics needed (its font loading fails now and then on this shared machine).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DashboardTest {
    @get:Rule val compose = createComposeRule()

    private fun quote(id: Long, createdAt: Long) = Quote(
        id = id, quoteNumber = "Q-000$id", customerId = null, customerName = "Customer $id", customerPhone = "1",
        customerEmail = null, customerAddress = null, quoteDate = createdAt, validUntil = createdAt, vatEnabled = false,
        vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = 10.0 * id,
        discountAmount = 0.0, vatAmount = 0.0, total = 10.0 * id, notes = null, paymentTerms = null,
        status = QuoteStatus.SENT, createdAt = createdAt, updatedAt = createdAt,
    )

    @Test
    fun showsTheLatestQuotesWhichOpenTheirPreviewAndTheActionsGoOn() {
        val profile = MutableStateFlow<BusinessProfile?>(
            BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "1", whatsappNumber = "", email = "", address = ""),
        )
        // Seven quotes, oldest first: the dashboard lists the five newest.
        val quotes = MutableStateFlow((1L..7L).map { quote(it, it * 1000) })
        val vm = SettingsState(profile, quotes)
        val opened = mutableListOf<Long>()
        val actions = mutableListOf<String>()
        var dark = false
        compose.setContent {
            DashboardScreen(
                viewModel = vm,
                onNewInvoice = { actions += "new invoice" },
                onNewSale = { actions += "new sale" },
                onQuotes = { actions += "quotes" },
                onInvoices = { actions += "invoices" },
                onMore = { actions += "more" },
                onOpenQuote = { opened += it },
                onNewQuote = { actions += "new quote" },
                isDarkMode = dark,
                onToggleTheme = { dark = !dark },
            )
        }

        compose.onNodeWithText("Acme Plumbing").assertExists()
        assertEquals(listOf(7L, 6L, 5L, 4L, 3L), vm.uiState.value.recentQuotes.map { it.id })
        compose.onNodeWithText("Q-0002").assertDoesNotExist()
        compose.onNodeWithText("Q-0006").performClick()
        assertEquals(listOf(6L), opened)

        compose.onNodeWithText("New quote").performClick()
        compose.onNodeWithText("New sale").performClick()
        compose.onNodeWithContentDescription("Dark theme").performClick()
        compose.onNodeWithContentDescription("Quick shortcuts", substring = true, ignoreCase = true).performClick()
        compose.onNodeWithText("More").performClick()
        assertEquals(listOf("new quote", "new sale", "more"), actions)
        assertEquals(true, dark)
    }
}
