package app.ui.main

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithText
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.business.BusinessRepository
import app.documents.Formats
import app.settings.AppPreferences
import app.settings.BackupService
import app.settings.ReminderScheduler
import app.settings.SettingsViewModel
import app.theme.ThemeMode
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SettingsScreenTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun settingsAreChangedOnScreen() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val prefs = AppPreferences(context)
        prefs.prefs.edit().putBoolean("app_lock_enabled", true).putString("pin_hash", "x").apply()
        prefs.appLockEnabled.value = true
        val vm = SettingsViewModel(BusinessRepository(db), prefs, BackupService(db), ReminderScheduler(context, db))
        compose.setContent { SettingsScreen(vm, prefs, AuthPreferences(context), {}, {}, {}, {}, {}) }
        compose.onNodeWithText("Invoice prefix").performTextReplacement("bill")
        compose.waitForIdle()
        assertEquals("BILL", AppPreferences(context).prefs.getString("invoice_prefix", null))
        compose.onNodeWithText("Dark").performScrollTo().performClick()
        assertEquals(ThemeMode.DARK, AppPreferences(context).themeMode.value)
        compose.onNodeWithText("South Africa").performScrollTo().performClick()
        compose.onNodeWithText("Namibia").performClick()
        compose.waitForIdle()
        assertEquals("N$5.00", Formats.formatCurrency(5.0))
        compose.onNodeWithText("App lock").performScrollTo().performClick()
        compose.onAllNodesWithText("Turn off")[0].performClick()
        compose.waitForIdle()
        assertFalse(AppPreferences(context).appLockEnabled.value)
        compose.onNodeWithText("Overdue invoice reminders").performScrollTo()
        compose.onNodeWithText("Export data").performScrollTo()
        compose.onNodeWithText("Log in or create an account").performScrollTo()
        db.close()
    }
}
