/*
 * Drives the whole app through its Compose screens under Robolectric: first-run business setup,
 * the dashboard, the five screens behind the More menu, and the reports with their period filters
 * and printing. Each test first writes its data through the app container's repositories and then
 * calls launch, because the activity reads that data when it starts. close, run after each test,
 * shuts the scenario down. waitFor, field and open are the shared steps, and each waits up to ten
 * seconds for text to appear before acting. The print test switches to native graphics mode and
 * reads what the printer and PDF shadows recorded.
 */
package app.ui.business

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import app.model.DiscountType
import app.model.InvoiceStatus
import app.model.PaymentMethod
import app.model.QuoteStatus
import app.theme.ThemeMode
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.Sale
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.PdfDocumentShadow
import stubs.PrinterShadow

/** From the app's start: business setup (its errors and logo), the dashboard, the "more" menu and the reports. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BusinessJobsTest {
    /**
     * Data saved through this container before launch is expected to appear on screen, so the
     * tests rely on containerFor returning the activity's own container for the application
     * context.
     */
    private val container = MainActivity.containerFor(ApplicationProvider.getApplicationContext())

    /**
     * An empty compose rule hosts no content of its own; it attaches to whatever the
     * ActivityScenario launches.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Null until launch; it is kept so that onActivity can reach the activity and close can end
     * it.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /** Starts the app (after the test has put in what it needs). */
    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun close() {
        scenario?.close()
    }

    /**
     * Polls the semantics tree for up to 10 000 ms until some node carries exactly this text, and
     * fails the test on timeout. It does not check that the node is displayed.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Matching on a set-text action as well as the label picks the editable field rather than a
     * heading or button with the same words.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /**
     * The number of milliseconds in a day: 24 × 60 × 60 × 1000 = 86 400 000.
     */
    private val day = 24 * 60 * 60 * 1000L
    /**
     * Read once when the test object is made; every date below is built relative to it.
     */
    private val now = System.currentTimeMillis()

    /**
     * Tests that save a profile before launch open on the dashboard, while the test that saves
     * none starts on business setup.
     */
    private fun setUpBusiness() = runBlocking {
        container.businessRepository.saveProfile(BusinessProfile(businessName = "Corner Cafe", ownerName = "Ann", phone = "021 555 0101",
            whatsappNumber = "", email = "", address = "1 Main Rd"))
    }

    /**
     * Saves a quote with no items whose subtotal and total are both the given amount, with no
     * discount or VAT. It is valid for 7 days from createdAt.
     */
    private fun quote(number: String, total: Double, status: QuoteStatus, createdAt: Long) = runBlocking {
        container.quoteRepository.saveQuoteWithItems(Quote(quoteNumber = number, customerId = null, customerName = "Bob Smith",
            customerPhone = "1", customerEmail = null, customerAddress = null, quoteDate = createdAt, validUntil = createdAt + 7 * day,
            vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total,
            discountAmount = 0.0, vatAmount = 0.0, total = total, notes = null, paymentTerms = null, status = status,
            createdAt = createdAt, updatedAt = createdAt), emptyList())
    }

    /**
     * Limiting the match to the clickable More node keeps a single match where matching on text
     * alone could find several.
     */
    private fun open(item: String) {
        waitFor("More")
        compose.onNode(hasText("More") and hasClickAction()).performClick()
        waitFor(item)
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun firstRunSetupChecksTheRequiredFieldsTakesALogoAndGoesOnToTheDashboard() {
        launch()
        waitFor("Set up your business")
        // Pressing Continue with every field empty must show one error for each required field.
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        waitFor("Business name is required")
        compose.onNodeWithText("Owner name is required").assertExists()
        compose.onNodeWithText("Phone number is required").assertExists()

        // The picked image is copied into the app's files and shown; it can be removed.
        val picked = File.createTempFile("logo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        compose.onNodeWithText("Add logo").performScrollTo().performClick()
        // Clicking Add logo started an activity for a result. Answering that request with the temp
        // file's uri plays the user's pick.
        scenario!!.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        }
        waitFor("Remove logo")
        compose.onNodeWithText("Change logo").assertExists()
        // single() also proves that exactly one file exists under logos in the app's files
        // directory.
        assertTrue(File(container.context.filesDir, "logos").listFiles()!!.single().readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        // Because the logo is removed before saving, the saved profile ends up with a null
        // logoUri.
        compose.onNodeWithText("Remove logo").performClick()
        waitFor("Add logo")

        field("Business name").performTextInput("Corner Cafe")
        field("Owner name").performTextInput("Ann Dlamini")
        field("Phone").performTextInput("021 555 0101")
        // This field is not one of the three required ones. It sits lower on the form, so it has
        // to be scrolled to before typing.
        field("Account holder").performScrollTo().performTextInput("Corner Cafe (Pty) Ltd")
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        waitFor("Home")
        compose.onNodeWithText("Corner Cafe").assertExists()
        // Reads the first value from the profile flow; the !! fails the test if no profile was
        // saved.
        val profile = runBlocking { container.businessRepository.observeBusinessProfile().first() }!!
        assertEquals("Ann Dlamini", profile.ownerName)
        assertEquals("Corner Cafe (Pty) Ltd", profile.accountHolder)
        assertNull(profile.logoUri)
    }

    @Test
    fun theDashboardListsRecentQuotesTogglesTheThemeAndItsActionsGoOn() {
        setUpBusiness()
        quote("Q-0007", 250.0, QuoteStatus.SENT, now - day)
        launch()
        waitFor("Q-0007")
        compose.onNodeWithText("Corner Cafe").assertExists()
        // The 250.0 total shown with two decimals and the R symbol, used before any other country
        // is chosen.
        compose.onNodeWithText("R250.00").assertExists()
        compose.onNodeWithContentDescription("Dark theme").performClick()
        // The toggle is checked on the stored preference, and the test waits because the click's
        // update need not land at once.
        compose.waitUntil(10_000) { container.preferences.themeMode.value == ThemeMode.DARK }
        compose.onNodeWithContentDescription("Light theme").assertExists()
        compose.onNodeWithText("Q-0007").performClick()
        waitFor("Bob Smith")
        Espresso.pressBack()
        waitFor("New sale")
        compose.onNodeWithText("New sale").performClick()
        waitFor("Search products")
        // The quick shortcuts menu opens the invoices.
        compose.onNode(hasText("Home") and hasClickAction()).performClick()
        waitFor("New quote")
        compose.onNodeWithContentDescription("Quick shortcuts").performClick()
        waitFor("Invoices")
        // The Invoices text can appear both on screen and in the shortcuts popup. filterToOne
        // keeps only the clickable node inside the popup and fails unless exactly one matches.
        compose.onAllNodesWithText("Invoices").filterToOne(hasClickAction() and hasAnyAncestor(isPopup())).performClick()
        waitFor("No invoices")
    }

    @Test
    fun theMoreMenuLeadsToItsFiveScreens() {
        setUpBusiness()
        launch()
        // Each pair is a menu item and a text or content description whose presence shows that
        // item's screen has opened.
        listOf("Customers" to "Search customers", "Products" to "Search products", "Sales history" to "Sales history",
            "Reports" to "Print report", "Settings" to "Country & currency").forEach { (item, shown) ->
            open(item)
            // A screen counts as open only when its marker is present and no Home text is left.
            // Without the second check, "Sales history" would match the menu item itself before
            // its screen had opened.
            compose.waitUntil(10_000) {
                compose.onAllNodes(hasText(shown) or hasContentDescription(shown)).fetchSemanticsNodes().isNotEmpty() &&
                    compose.onAllNodesWithText("Home").fetchSemanticsNodes().isEmpty()
            }
            // Back returns to the screen that holds the More menu before the next item is tried.
            compose.onNodeWithContentDescription("Back").performClick()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun reportsShowThePeriodsFiguresAndPrintAsAPdf() {
        setUpBusiness()
        runBlocking {
            // Three sales, a minute, 20 days and 100 days before now, so each period picks a
            // different subset of them.
            listOf(100.0 to now - 60_000, 20.0 to now - 20 * day, 5.0 to now - 100 * day).forEach { (total, at) ->
                container.saleRepository.saveSaleWithItems(Sale(saleNumber = "R-$at", customerId = null, customerName = "Walk-in customer",
                    saleDate = at, vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0,
                    subtotal = total, discountAmount = 0.0, vatAmount = 0.0, total = total, paymentMethod = PaymentMethod.CASH,
                    notes = null, createdAt = at), emptyList())
            }
            // An unpaid invoice of 60 whose due date was a day ago, so it is overdue.
            container.invoiceRepository.insertInvoiceWithItems(Invoice(invoiceNumber = "INV-0001", sourceQuoteId = null, customerId = null,
                customerName = "Bob Smith", customerPhone = "1", customerEmail = null, customerAddress = null, invoiceDate = now - 8 * day,
                dueDate = now - day, vatEnabled = false, vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0,
                subtotal = 60.0, discountAmount = 0.0, vatAmount = 0.0, total = 60.0, notes = null, paymentTerms = null,
                status = InvoiceStatus.UNPAID, paidAt = null, createdAt = now - 8 * day, updatedAt = now - 8 * day), emptyList())
        }
        quote("Q-0001", 200.0, QuoteStatus.ACCEPTED, now - 2 * day)
        launch()
        open("Reports")
        // The last 30 days by default: two sales, the accepted quote, one overdue unpaid invoice.
        waitFor("R120.00")
        compose.onNodeWithText("R200.00").assertExists()
        compose.onNodeWithText("Unpaid (1)").assertExists()
        compose.onNodeWithText("R60.00").assertExists()
        compose.onNodeWithText("Today").performScrollTo().performClick()
        // Today keeps only the recent sale, so the total is 100.
        waitFor("R100.00")
        compose.onNodeWithText("All time").performScrollTo().performClick()
        // All time adds the oldest sale: 100 + 20 + 5 = 125.
        waitFor("R125.00")
        compose.onNodeWithContentDescription("Print report").performClick()
        // The test waits for a print job to be recorded, since the job does not exist the moment
        // the button is clicked.
        compose.waitUntil(10_000) { PrinterShadow.jobs.isNotEmpty() }
        // The job name is "Report", an em dash, then the chosen period.
        assertEquals("Report \u2014 All time", PrinterShadow.jobs.single().name)
        // last() takes the newest recorded document, and single() requires it to hold exactly one
        // entry whose drawn texts are checked.
        val texts = PdfDocumentShadow.documents.last().single().texts.map { it.text }
        assertTrue(texts.containsAll(listOf("Corner Cafe", "SALES REPORT", "R125.00")))
    }
}
