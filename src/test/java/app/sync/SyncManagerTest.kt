/*
 * Checks SyncManager against the backend rule in three runSync calls, each relying on the state
 * left by the earlier steps. Without a saved session, runSync returns false and records no sync
 * time. With a logged-in session saved in the same preferences, it pushes every local customer row
 * and gives a syncId to rows that lack one. It later pulls a newer backend copy over the local row
 * that has the same syncId.
 */
package app.sync

import androidx.test.core.app.ApplicationProvider
import app.auth.SupabaseClient
import app.auth2.StubBackendRule
import app.auth2.customersDatabase
import app.ui.compose.AuthPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SyncManagerTest {
    @get:Rule val backend = StubBackendRule()

    private val prefs = AuthPreferences(ApplicationProvider.getApplicationContext())
    private val helper = customersDatabase()
    private val sync = SyncManager(helper, prefs)

    /**
     * Inserts with raw SQL so the test can set syncId directly, with null meaning the row has none
     * yet, and set updatedAt directly as well.
     */
    private fun insert(name: String, syncId: String?, updatedAt: Long) = helper.writableDatabase.execSQL(
        "INSERT INTO customers (name, phone, createdAt, updatedAt, syncId) VALUES (?, ?, ?, ?, ?)",
        arrayOf(name, "082", 1L, updatedAt, syncId),
    )

    @Test
    fun pushesRowsWithSyncIdsAndMergesNewerRows() = runBlocking {
        insert("Ann", null, 10L)
        insert("Bob", "bob-1", 10L)
        assertFalse(sync.runSync())
        assertNull(sync.lastSynced.value)

        backend.stub.addAccount("eve@example.com", "evepass1")
        // The session has to be saved in prefs, the object SyncManager was built with, for the
        // next runSync to go ahead.
        prefs.saveSession("eve@example.com", SupabaseClient.logIn("eve@example.com", "evepass1").getOrThrow())
        assertTrue(sync.runSync())

        val rows = backend.stub.rows("customers")
        assertEquals(listOf("Ann", "Bob"), rows.map { it["name"] })
        assertTrue(rows.all { (it["syncId"] as String?)?.isNotEmpty() == true })
        assertEquals("bob-1", rows[1]["syncId"])
        // The syncId made for the row that had none must also be written back to the local row, so
        // both sides hold the same value.
        val localSyncId = helper.readableDatabase.query("SELECT syncId FROM customers WHERE name = 'Ann'")
            .use { it.moveToFirst(); it.getString(0) }
        assertEquals(localSyncId, rows[0]["syncId"])
        val synced = sync.lastSynced.value
        assertNotNull(synced)
        // The value in lastSynced must match the one stored under KEY_LAST_SYNCED; 0 is only the
        // default used when nothing is stored.
        assertEquals(synced, prefs.store.getLong(AuthPreferences.KEY_LAST_SYNCED, 0))

        // A newer copy on the backend comes back into the local row with that syncId.
        rows[1]["name"] = "Robert"
        // An updatedAt of 20 is newer than the local 10, so the backend copy is the one kept. The
        // test edits the returned row maps and expects the backend to serve the edit.
        rows[1]["updatedAt"] = 20L
        assertTrue(sync.runSync())
        val name = helper.readableDatabase.query("SELECT name FROM customers WHERE syncId = 'bob-1'")
            .use { it.moveToFirst(); it.getString(0) }
        assertEquals("Robert", name)
        // There are still two rows, because the pull updated the matching row instead of adding a
        // new one.
        assertEquals(2, backend.stub.rows("customers").size)
    }
}
