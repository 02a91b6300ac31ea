/*
 * Supplies what the auth tests share. A rule runs a StubBackend for each test and points
 * BackendConfig at it. A polling wait advances Robolectric's paused main looper. An in-memory
 * SQLite database holds the customers table that SyncManager needs.
 */
package app.auth2

import android.os.Looper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import app.auth.BackendConfig
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** Starts the stand-in backend on a free loopback port and points the app at it. */
class StubBackendRule : ExternalResource() {
    lateinit var stub: StubBackend

    override fun before() {
        // Port 0 lets the system choose a free port, and url() then reports the address to use.
        stub = StubBackend().start(0)
        // BackendConfig.baseUrl is global, so clients that read it during the test reach this
        // instance.
        BackendConfig.baseUrl = stub.url()
    }

    override fun after() {
        stub.stop()
    }
}

/** Runs the main looper until [done] holds (view-model work hops between IO and main). */
fun awaitUntil(done: () -> Boolean) {
    // Ten-second deadline: once it passes, check throws IllegalStateException with the message
    // timed out.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Runs the tasks already posted to the paused main looper; the sleep gives background
        // threads time to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** An in-memory database with the customers table as the app's schema has it. */
fun customersDatabase(): SupportSQLiteOpenHelper =
    FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                // Runs on the first open of the unnamed, in-memory database, since the helper
                // opens lazily.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        "CREATE TABLE customers (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, " +
                            "phone TEXT NOT NULL, email TEXT, address TEXT, createdAt INTEGER NOT NULL, " +
                            "updatedAt INTEGER NOT NULL, syncId TEXT, deletedAt INTEGER)"
                    )
                }

                // A fresh in-memory database at version 1 is never upgraded, so nothing is needed
                // here.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
    )
