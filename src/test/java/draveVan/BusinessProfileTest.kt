/*
 * Checks the validation of the business profile form through DraveVanViewModel, backed by an
 * in-memory AppDatabase. awaitUntil pumps the main looper so that queued work completes before the
 * state is read. rowCount queries the table directly, which shows that a save rejected by
 * validation stores nothing.
 */
package draveVan

import android.net.Uri
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.lorrivex.quickquote.data.db.AppDatabase
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// Nothing is drawn here (native graphics' font loading fails now and then on this shared machine).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BusinessProfileTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDatabase
    private lateinit var vm: DraveVanViewModel

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        vm = DraveVanViewModel(db.businessProfileDao(), context)
        // A condition that is already true still idles the main looper once, so work queued when
        // the view model was built finishes before a test starts.
        awaitUntil { true }
    }

    @After
    fun close() = db.close()

    /** Runs the main looper until [done] holds (Room answers on its own threads). */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        // Idles the looper before each check and sleeps 10 ms between rounds so other threads can
        // progress. After five seconds it fails with an AssertionError instead of hanging.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        throw AssertionError("timed out")
    }

    /**
     * Counts rows with raw SQL, so the result does not depend on what the view model chooses to
     * read.
     */
    private fun rowCount(): Int = db.query("SELECT COUNT(*) FROM business_profile", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun requiredFieldsAndEmailAreCheckedBeforeSaving() {
        vm.onEmailChange("not-an-email")
        // With every required field empty and a malformed email, save must set all four errors,
        // leave saved false and insert no row.
        vm.save()
        val s = vm.uiState.value
        assertNotNull(s.businessNameError)
        assertNotNull(s.ownerNameError)
        assertNotNull(s.phoneError)
        assertNotNull(s.emailError)
        assertEquals(false, s.saved)
        assertEquals(0, rowCount())
        // Editing a field clears its own error only.
        vm.onBusinessNameChange("Acme")
        assertNull(vm.uiState.value.businessNameError)
        assertNotNull(vm.uiState.value.ownerNameError)
    }
}
