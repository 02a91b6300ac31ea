/*
 * Drives the whole app through MainActivity for customers, products and the till. A business
 * profile is saved through the app's container while the test object is built, before the activity
 * rule launches, so the app starts with a business. Screens are reached from the Till item or the
 * More menu, and each step waits up to ten seconds for its text. Results are checked both on
 * screen and in the repositories.
 */
package app.compose

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Product
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Customers, products and the till from the app's start: the lists, the forms with their errors, the cart.
 * The screen keeps Robolectric's default width: wider than 320dp, any dialog holding a text field (the till's
 * custom item) never gets idle under Robolectric (its issue 8460), whatever the app draws.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CustTillJobsTest {
    /**
     * containerFor with the application context gives the container the screens use, so data saved
     * or read here is what the app shows.
     */
    private val container = MainActivity.containerFor(ApplicationProvider.getApplicationContext()).also {
        runBlocking {
            it.businessRepository.saveProfile(BusinessProfile(businessName = "Corner Cafe", ownerName = "Ann", phone = "021 555 0101",
                whatsappNumber = "", email = "", address = ""))
        }
    }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Waits until at least one node carries exactly this text, and fails after ten seconds.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Opens a screen listed under More, waiting first for the menu and then for the entry.
     */
    private fun open(item: String) {
        waitFor("More")
        compose.onNodeWithText("More").performClick()
        waitFor(item)
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun aCustomerIsAddedFromTheListAndShownInIt() {
        open("Customers")
        compose.onNodeWithContentDescription("Add customer").performClick()
        waitFor("New customer")
        // Saving the empty form must show both field errors rather than closing.
        compose.onNodeWithText("Save").performScrollTo().performClick()
        waitFor("Enter the customer's name")
        compose.onNodeWithText("Enter a phone number").assertExists()
        // hasSetTextAction narrows the label match to the editable field itself, not other nodes
        // with the same words.
        compose.onNode(hasSetTextAction() and hasText("Customer name")).performTextInput("Lerato Khumalo")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("0721112222")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // The new phone number showing up means the list is back and holds the saved customer.
        waitFor("0721112222")
        compose.onNodeWithText("Lerato Khumalo").assertExists()
        // The repository confirms that exactly one customer was stored.
        assertEquals(listOf("Lerato Khumalo"), runBlocking { container.customerRepository.observeCustomers().first() }.map { it.name })
    }

    @Test
    fun aProductIsAddedWithItsPriceAndStock() {
        open("Products")
        compose.onNodeWithContentDescription("Add product").performClick()
        waitFor("New product")
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Scone")
        compose.onNode(hasSetTextAction() and hasText("Unit price")).performTextInput("2x5")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // 2x5 does not parse as a price, so saving stops with an error.
        waitFor("Enter a valid price")
        // The field is now found by the text typed into it, so 2x5 is the match used to clear it.
        compose.onNode(hasSetTextAction() and hasText("2x5")).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("Unit price")).performTextInput("25")
        compose.onNode(hasSetTextAction() and hasText("SKU (optional)")).performTextInput("SC-7")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // 25 is shown formatted as R25.00 once the product is saved.
        waitFor("R25.00")
        compose.onNodeWithText("Scone").assertExists()
        // The list's search finds a product by its SKU as well as by its name.
        compose.onNode(hasSetTextAction()).performTextInput("muffin")
        waitFor("No products match your search")
        // Lowercase sc-7 matches the SKU SC-7, so the SKU search ignores case.
        compose.onNode(hasSetTextAction()).performTextReplacement("sc-7")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("No products match your search").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Scone").assertExists()
    }
    @Test
    fun aTillSaleWithinStockAndACustomItemToAChosenCustomerOpensItsReceiptAndHistory() {
        val now = System.currentTimeMillis()
        runBlocking {
            // One tracked unit means a second add of this product must be refused.
            container.productRepository.insertProduct(Product(name = "Muffin", unitPrice = 20.0, sku = null, trackStock = true,
                stockQuantity = 1.0, lowStockThreshold = null, imageUri = null, createdAt = now, updatedAt = now))
            container.customerRepository.saveCustomer(Customer(name = "Thandi Mokoena", phone = "0825550101", email = null, address = null, createdAt = now))
        }
        waitFor("Till")
        compose.onNodeWithText("Till").performClick()
        waitFor("Muffin")
        // The first tap adds one unit, shown as a cart line priced per unit.
        compose.onNodeWithText("Muffin").performClick()
        waitFor("R20.00 each")
        // The name now appears more than once, so the first match is tapped; asking for a second
        // unit exceeds the stock of 1.
        compose.onAllNodesWithText("Muffin")[0].performClick()
        waitFor("Only 1 left in stock.")
        // The customer control shows Walk-in customer until one is chosen, and that text
        // disappears once the choice is applied.
        compose.onNodeWithText("Walk-in customer").performScrollTo().performClick()
        waitFor("Thandi Mokoena")
        compose.onNodeWithText("Thandi Mokoena").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Walk-in customer").fetchSemanticsNodes().isEmpty() }
        // A custom item: the dialog keeps itself open while the description is empty.
        compose.onNodeWithText("Custom item").performScrollTo().performClick()
        waitFor("Add")
        compose.onNode(hasSetTextAction() and hasText("Unit price")).performTextInput("25")
        compose.onNodeWithText("Add").performClick()
        // Add is still present because the dialog stays open while the description is empty.
        compose.onNodeWithText("Add").assertExists()
        compose.onNode(hasSetTextAction() and hasText("Description")).performTextInput("Delivery")
        compose.onNode(hasSetTextAction() and hasText("Qty")).performTextReplacement("2")
        compose.onNodeWithText("Add").performClick()
        // 2 x R25.00 shows as the R50.00 line.
        waitFor("R50.00")
        // VAT 15% on R20.00 + 2 x R25.00; the sale's receipt opens, and the sale is in the history.
        compose.onNodeWithText("Charge R80.50").performScrollTo().performClick()
        waitFor("Receipt R-0001")
        compose.onNodeWithText("Thandi Mokoena").assertExists()
        // 20.00 + 50.00 = 70.00, plus 10.50 VAT, gives R80.50.
        compose.onNodeWithText("R80.50").assertExists()
        compose.onNodeWithText("Delivery").assertExists()
        // Reads back sale id 1, which the assertion expects to be this first sale.
        val items = runBlocking { container.saleRepository.observeSaleWithItems(1).first()!!.items }
        // The stocked line keeps its product id, while the custom item has none.
        assertEquals(listOf("Muffin" to true, "Delivery" to false), items.map { it.description to (it.productId != null) })
        compose.onNodeWithText("New sale").performScrollTo().performClick()
        // New sale returns the till to a walk-in sale.
        waitFor("Walk-in customer")
        open("Sales history")
        waitFor("R-0001")
        // Tapping the history row reopens the same receipt.
        compose.onNodeWithText("R-0001").performClick()
        waitFor("Receipt R-0001")
    }
}
