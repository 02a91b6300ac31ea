/*
 * Drives PinDigitHandler directly with plain state holders instead of a screen, checking the
 * two-step PIN flow of entering and then confirming. The handler reads and writes the pin, error,
 * step and first-entry states it is given. On a matching confirmation it stores the hash and the
 * lock flag in AppPreferences and calls the completion lambda.
 */
package pin

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.settings.AppPreferences
import app.ui.compose2.AppComposables
import app.ui.main.AppLockScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// No native graphics needed (its font loading fails now and then on this shared machine).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class AppLockTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun pinIsEnteredTwiceAndStoredAsTheSaltedHash() {
        val prefs = AppPreferences(context)
        val pin = mutableStateOf("")
        val error = mutableStateOf<String?>(null)
        val step = mutableStateOf(PinStep.ENTER)
        val first = mutableStateOf("")
        var done = 0
        // The lambda counts completions, so done shows how many times the handler finished a PIN
        // setup.
        val handler = PinDigitHandler(prefs, { done++ }, pin, error, step, first)

        "1234".forEach { handler(it.toString()) }
        // After four digits the step moves to confirmation and the digit buffer is cleared for the
        // second entry.
        assertEquals(PinStep.CONFIRM, step.value)
        assertEquals("", pin.value)
        // A different confirmation starts over.
        "1243".forEach { handler(it.toString()) }
        assertEquals(PinStep.ENTER, step.value)
        assertTrue(error.value != null)
        // A mismatch stores nothing: there is no hash and the lock flag stays off.
        assertNull(prefs.prefs.getString("pin_hash", null))
        assertFalse(prefs.appLockEnabled.value)

        "2580".forEach { handler(it.toString()) }
        // Starting the new PIN clears the mismatch error.
        assertNull(error.value)
        "2580".forEach { handler(it.toString()) }
        assertEquals(1, done)
        // Fresh AppPreferences instances read the hash and the flag back, so both were written to
        // storage and were not only held by the first instance.
        assertEquals(AppComposables.hashPassword("2580"), AppPreferences(context).prefs.getString("pin_hash", null))
        assertTrue(AppPreferences(context).appLockEnabled.value)
    }

}
