/*
 * Drives the Settings screen from the app's start and checks each setting's effect elsewhere in
 * the app. It covers VAT, prefixes and terms in new documents, the theme after a restart, the
 * currency on amounts, turning off the PIN lock, notification permission with a WorkManager job
 * for reminders, and a backup export and import. Every test instance saves a business profile
 * while it is built, so each launch lands past first-run setup. launch closes any running scenario
 * before starting a new one, which is how tests check state after a restart.
 */
package app.ui.settings

import android.Manifest
import android.content.Intent
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasAnySibling
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.model.DiscountType
import app.model.QuoteStatus
import app.theme.ThemeMode
import app.ui.compose2.AppComposables
import com.lorrivex.quickquote.MainActivity
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Quote
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** From the app's start: the settings' document defaults, theme, country, app lock, reminders and backup. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp")
class SettingsJobsTest {
    /**
     * The also block runs while the test object is constructed, before any test method, so the
     * profile exists at every launch.
     */
    private val container = MainActivity.containerFor(ApplicationProvider.getApplicationContext()).also {
        runBlocking {
            it.businessRepository.saveProfile(BusinessProfile(businessName = "Corner Cafe", ownerName = "Ann", phone = "021 555 0101",
                whatsappNumber = "", email = "", address = "1 Main Rd"))
        }
    }

    @get:Rule val compose = createEmptyComposeRule()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    /** Starts (or restarts) the app. */
    private fun launch() {
        // Closing first makes a second launch a real restart of the activity rather than a second
        // copy alongside the first.
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    private fun openSettings() {
        waitFor("More")
        compose.onNode(hasText("More") and hasClickAction()).performClick()
        waitFor("Settings")
        compose.onNodeWithText("Settings").performClick()
        // Waiting for the country item confirms that the Settings screen, not the menu, is
        // showing.
        waitFor("Country & currency")
    }

    /**
     * Every quote made here has the number Q-0001; the one test that uses this helper calls it
     * once.
     */
    private fun quote(total: Double) = runBlocking {
        val now = System.currentTimeMillis()
        container.quoteRepository.saveQuoteWithItems(Quote(quoteNumber = "Q-0001", customerId = null, customerName = "Bob Smith",
            customerPhone = "1", customerEmail = null, customerAddress = null, quoteDate = now, validUntil = now, vatEnabled = false,
            vatRate = 15.0, discountType = DiscountType.PERCENT, discountValue = 0.0, subtotal = total, discountAmount = 0.0,
            vatAmount = 0.0, total = total, notes = null, paymentTerms = null, status = QuoteStatus.SENT, createdAt = now, updatedAt = now),
            emptyList())
    }

    @Test
    fun documentDefaultsAreKeptAndUsedByNewDocuments() {
        val now = System.currentTimeMillis()
        runBlocking {
            container.productRepository.insertProduct(Product(name = "Muffin", unitPrice = 20.0, sku = null, trackStock = false,
                stockQuantity = 0.0, lowStockThreshold = null, imageUri = null, createdAt = now, updatedAt = now))
        }
        launch()
        openSettings()
        // The switch is found as the toggleable node next to its label. Clicking it flips the VAT
        // default, which the till sale later shows as off.
        compose.onNode(isToggleable() and hasAnySibling(hasText("Charge VAT by default"))).performScrollTo().performClick()
        // Lowercase prefixes are typed, and the asserted numbers TILL-0001 and BILL-0001 show they
        // come out upper-cased and padded to four digits.
        field("Invoice prefix").performScrollTo().performTextReplacement("bill")
        field("Receipt prefix").performScrollTo().performTextReplacement("till")
        field("Payment terms").performScrollTo().performTextReplacement("Cash only.")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Home").performClick()
        // A new invoice takes the terms; a till sale is charged without VAT under the receipt prefix.
        waitFor("New invoice")
        compose.onNodeWithText("New invoice").performClick()
        // The new invoice form is expected to show the saved payment terms.
        waitFor("Cash only.")
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Till")
        compose.onNodeWithText("Till").performClick()
        waitFor("Muffin")
        compose.onNodeWithText("Muffin").performClick()
        // The charge of 20.00 equals the product's 20.0 unit price, so no VAT was added.
        compose.onNodeWithText("Charge R20.00").performScrollTo().performClick()
        waitFor("Receipt TILL-0001")
        // The invoice was left without saving, and the next invoice number is still the first one
        // under the new prefix.
        assertEquals("BILL-0001", container.preferences.nextInvoiceNumber())
    }

    @Test
    fun theThemeFollowsTheChoiceAtOnceAndAfterARestart() {
        launch()
        openSettings()
        // Picking Dark changes the theme without a restart, as the dashboard toggle then offers
        // the light theme.
        compose.onNodeWithText("Dark").performScrollTo().performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Home").performClick()
        // The dashboard's toggle offers the light theme while the app is dark.
        waitFor("New quote")
        compose.onNodeWithContentDescription("Light theme").assertExists()
        // After a restart the dashboard is still dark, and the preference still holds DARK.
        launch()
        waitFor("New quote")
        compose.onNodeWithContentDescription("Light theme").assertExists()
        assertEquals(ThemeMode.DARK, container.preferences.themeMode.value)
    }

    @Test
    fun theChosenCountrysCurrencyShowsOnEveryAmount() {
        quote(250.0)
        launch()
        waitFor("R250.00")
        openSettings()
        // Clicking the current country opens a list; waiting for Botswana confirms the list is
        // open before Namibia is chosen.
        compose.onNodeWithText("South Africa").performScrollTo().performClick()
        waitFor("Botswana")
        compose.onNodeWithText("Namibia").performClick()
        waitFor("Currency: N$")
        // After a restart the same amount carries the new symbol, so R250.00 becomes N$250.00.
        launch()
        waitFor("N$250.00")
    }

    @Test
    fun theAppLockIsTurnedOffFromTheSettingsAndTheBiometricChoiceIsKept() {
        // The lock is set up by writing the PIN hash and the enabled flag into preferences, and
        // appLockEnabled's value is set as well so the state seen at launch agrees with what is
        // stored.
        container.preferences.prefs.edit().putString("pin_hash", AppComposables.hashPassword("2580")).putBoolean("app_lock_enabled", true).apply()
        container.preferences.appLockEnabled.value = true
        launch()
        // The launch stops at the PIN screen, and the four digits are then tapped one by one on
        // its keypad.
        waitFor("Enter your PIN")
        "2580".forEach { compose.onNodeWithText(it.toString()).performClick() }
        openSettings()
        // The switch is looked up in the unmerged tree, where it is its own node beside its label.
        compose.onNode(isToggleable() and hasAnySibling(hasText("Unlock with fingerprint")), useUnmergedTree = true).performScrollTo().performClick()
        compose.waitUntil(10_000) { container.preferences.biometricEnabled.value }
        // Turning the lock off asks for confirmation before it takes effect.
        compose.onNodeWithText("App lock").performScrollTo().performClick()
        waitFor("Turn off app lock?")
        compose.onNodeWithText("Turn off").performClick()
        // The lock's description text coming back shows that it is now off.
        waitFor("Protect the app with a 4-digit PIN.")
        assertFalse(container.preferences.appLockEnabled.value)
        // The next start opens on the dashboard.
        launch()
        waitFor("New quote")
    }

    @Test
    fun theRemindersSwitchAsksForNotificationsThenSchedulesTheDailyCheck() {
        launch()
        openSettings()
        val reminders = compose.onNode(isToggleable() and hasAnySibling(hasText("Overdue invoice reminders")))
        // The first click asks for the notification permission instead of turning the reminders on
        // directly.
        reminders.performScrollTo().performClick()
        // The request is answered as granted: the application gets the permission, and the
        // activity receives the result under the same request code.
        scenario!!.onActivity { activity ->
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
            shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        compose.waitUntil(10_000) { container.preferences.overdueRemindersState.value }
        // A lambda, so each call asks WorkManager again about the unique work named
        // overdue_invoice_check.
        val work = { WorkManager.getInstance(container.context).getWorkInfosForUniqueWork("overdue_invoice_check").get() }
        // Exactly one work item is enqueued under that name.
        assertEquals(WorkInfo.State.ENQUEUED, work().single().state)
        reminders.performClick()
        compose.waitUntil(10_000) { !container.preferences.overdueRemindersState.value }
        // Turning the switch off must cancel every work item under the name, not just clear the
        // preference.
        compose.waitUntil(10_000) { work().all { it.state == WorkInfo.State.CANCELLED } }
    }

    @Test
    @Config(shadows = [MainLooperToast::class])
    fun aBackupIsExportedToAFileAndImportedBackAfterTheWarning() {
        val now = System.currentTimeMillis()
        runBlocking {
            container.customerRepository.saveCustomer(Customer(name = "Thandi Mokoena", phone = "0825550101", email = null, address = null, createdAt = now))
        }
        val file = File.createTempFile("backup", ".json")
        launch()
        openSettings()
        compose.onNodeWithText("Export data").performScrollTo().performClick()
        // Clicking Export opens a picker, which is answered with the temp file's uri.
        pick(Uri.fromFile(file))
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Backup saved" }
        assertTrue(file.readText().contains("Thandi Mokoena"))

        // This customer is added after the export, so it is missing from the file and has to
        // disappear on import.
        runBlocking { container.customerRepository.saveCustomer(Customer(name = "Sipho Ndlovu", phone = "0825550102", email = null, address = null, createdAt = now)) }
        compose.onNodeWithText("Import data").performScrollTo().performClick()
        pick(Uri.fromFile(file))
        // waitFor matches whole texts only, so "Import data" does not satisfy it; only the
        // confirmation's own Import button does.
        waitFor("Import")
        compose.onNodeWithText("Import").performClick()
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Backup imported" }
        // Only the exported customer is left, which shows that the import replaces the data rather
        // than merging into it.
        assertEquals(listOf("Thandi Mokoena"), runBlocking { container.customerRepository.observeCustomers().first() }.map { it.name })
    }

    /** Answers the file picker the app has just opened with [uri]. */
    private fun pick(uri: Uri) = scenario!!.onActivity { activity ->
        val request = shadowOf(activity).nextStartedActivityForResult
        // nextStartedActivityForResult takes the request off the queue, so each pick answers only
        // the picker that was opened most recently.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}
