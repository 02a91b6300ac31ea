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
    private lateinit var vm: TemplateStore

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        vm = TemplateStore(db.businessProfileDao(), context)
        awaitUntil { true }
    }

    @After
    fun close() = db.close()

    /** Runs the main looper until [done] holds (Room answers on its own threads). */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        throw AssertionError("timed out")
    }

    private fun rowCount(): Int = db.query("SELECT COUNT(*) FROM business_profile", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun requiredFieldsAndEmailAreCheckedBeforeSaving() {
        vm.onEmailChange("not-an-email")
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

    @Test
    fun saveWritesTheSingleProfileRowAndAnEditReplacesIt() {
        vm.onBusinessNameChange("Acme Plumbing")
        vm.onOwnerNameChange("Ann Smith")
        vm.onPhoneChange("0821234567")
        vm.onWhatsappChange("0827654321")
        vm.onEmailChange("ann@acme.test")
        vm.onAddressChange("1 Main Rd")
        vm.onBankNameChange("First Bank")
        vm.onAccountHolderChange("Acme Plumbing")
        vm.onAccountNumberChange("123456789")
        vm.save()
        awaitUntil { vm.uiState.value.saved }
        val saved = runBlocking { db.businessProfileDao().observeProfile().first() }!!
        assertEquals(1, saved.id)
        assertEquals("Acme Plumbing", saved.businessName)
        assertEquals("0827654321", saved.whatsappNumber)
        assertEquals("Acme Plumbing", saved.accountHolder)
        assertNull(saved.vatNumber)

        // A second form loads the row; saving an edit keeps one row.
        val edit = TemplateStore(db.businessProfileDao(), context)
        awaitUntil { edit.uiState.value.businessName == "Acme Plumbing" }
        edit.onPhoneChange("0110000000")
        edit.onVatNumberChange("4123456789")
        edit.save()
        awaitUntil { edit.uiState.value.saved }
        assertEquals(1, rowCount())
        val updated = runBlocking { db.businessProfileDao().observeProfile().first() }!!
        assertEquals("0110000000", updated.phone)
        assertEquals("4123456789", updated.vatNumber)
        assertEquals("Ann Smith", updated.ownerName)
    }

    @Test
    fun pickedLogoIsCopiedToAnAppFileAndCanBeRemoved() {
        val picked = File(context.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        vm.onLogoPicked(Uri.fromFile(picked))
        awaitUntil { vm.uiState.value.logoUri != null }
        val copy = File(vm.uiState.value.logoUri!!)
        assertTrue(copy.path.startsWith(context.filesDir.path))
        assertTrue(copy.readBytes().contentEquals(byteArrayOf(1, 2, 3, 4)))
        vm.onRemoveLogo()
        assertNull(vm.uiState.value.logoUri)
    }
}
