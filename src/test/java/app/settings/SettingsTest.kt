package app.settings

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.testing.SynchronousExecutor
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.documents.Country
import app.documents.Formats
import app.business.BusinessRepository
import app.theme.ThemeMode
import com.lorrivex.quickquote.data.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// Nothing is drawn here (native graphics' font loading fails now and then on this shared machine).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SettingsTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDatabase
    private lateinit var vm: SettingsViewModel

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        // The test WorkManager runs work at once, through the same factory the app uses.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setWorkerFactory(OverdueInvoiceWorker.Factory(db)).setExecutor(SynchronousExecutor()).build(),
        )
        vm = newViewModel()
    }

    @After
    fun close() = db.close()

    private fun newViewModel() = SettingsViewModel(
        BusinessRepository(db),
        AppPreferences(context),
        BackupService(db),
        ReminderScheduler(context, db),
    )

    private fun overdueWork(): List<WorkInfo> {
        shadowOf(Looper.getMainLooper()).idle()
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("overdue_invoice_check").get()
    }

    @Test
    fun documentDefaultsAreKeptAndUsedForNewNumbers() {
        vm.onVatDefaultChange(false)
        vm.onVatRateChange("14.5")
        vm.onPrefixChange("est")
        vm.onInvoicePrefixChange("bill")
        vm.onReceiptPrefixChange(" ")
        vm.onPaymentTermsChange("Due in 30 days.")

        // A fresh preferences object (as after a restart) reads what was kept.
        val prefs = AppPreferences(context)
        assertFalse(prefs.prefs.getBoolean("vat_default_enabled", true))
        assertEquals(14.5, prefs.vatRate(), 0.0)
        assertEquals("Due in 30 days.", prefs.prefs.getString("payment_terms", null))
        assertEquals("R", prefs.prefs.getString("sale_prefix", null))
        assertEquals("EST-0001", prefs.nextQuoteNumber())
        assertEquals("BILL-0001", prefs.nextInvoiceNumber())

        // A rate that is not a number is shown as typed but not stored.
        vm.onVatRateChange("abc")
        assertEquals(14.5, AppPreferences(context).vatRate(), 0.0)

        val again = newViewModel()
        assertEquals("EST", AppPreferences(context).prefs.getString("quote_prefix", null))
        assertEquals("BILL", again.invoicePrefix.value)
        assertEquals("Due in 30 days.", again.paymentTerms.value)
    }

    @Test
    fun themeAndCountryAreKeptAndCurrencyFollows() {
        vm.onThemeModeChange(ThemeMode.DARK)
        assertEquals(ThemeMode.DARK, vm.preferences.themeMode.value)
        assertEquals(ThemeMode.DARK, AppPreferences(context).themeMode.value)

        vm.setCountry(Country.UNITED_KINGDOM)
        assertEquals("£1,234.50", Formats.formatCurrency(1234.5))
        assertEquals(Country.UNITED_KINGDOM, AppPreferences(context).countryState.value)
        vm.setCountry(Country.SOUTH_AFRICA)
    }

    @Test
    fun remindersEnqueueAndCancelTheDailyWork() {
        vm.setOverdueRemindersEnabled(true)
        assertTrue(AppPreferences(context).overdueRemindersState.value)
        val scheduled = overdueWork()
        assertEquals(1, scheduled.size)
        assertFalse(scheduled[0].state.isFinished)

        // Enabling again keeps the one unique work.
        vm.setOverdueRemindersEnabled(true)
        assertEquals(1, overdueWork().size)

        vm.setOverdueRemindersEnabled(false)
        assertFalse(AppPreferences(context).overdueRemindersState.value)
        assertTrue(overdueWork().all { it.state == WorkInfo.State.CANCELLED })
    }

    @Test
    fun turningRemindersOnAsksForTheNotificationPermissionFirst() {
        lateinit var toggle: RemindersToggleAdapter
        compose.setContent {
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) vm.setOverdueRemindersEnabled(true)
            }
            toggle = RemindersToggleAdapter(launcher, vm)
        }
        compose.runOnIdle { toggle.invoke(true) }
        val asked = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked.requestedPermissions.toList())
        // Nothing changes until the permission is granted.
        assertFalse(AppPreferences(context).overdueRemindersState.value)
        assertTrue(overdueWork().isEmpty())

        vm.setOverdueRemindersEnabled(true)
        compose.runOnIdle { toggle.invoke(false) }
        assertFalse(AppPreferences(context).overdueRemindersState.value)
        assertTrue(overdueWork().all { it.state == WorkInfo.State.CANCELLED })
    }
}
