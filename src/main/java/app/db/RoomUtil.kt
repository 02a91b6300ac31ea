/*
 * Passes database queries, cancellation-signal creation and column lookups straight to Room's
 * utility functions. Nothing is added or changed, so callers get Room's behavior under object
 * names they can call.
 */
package app.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Room's DBUtil and CursorUtil are Kotlin file facades, which Kotlin code cannot name as classes;
 * these hand the calls the readers make on to Room's top-level functions.
 */
object DBUtil {
    fun query(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor =
        androidx.room.util.query(db, sqLiteQuery, maybeCopy, signal)

    fun createCancellationSignal(): CancellationSignal? = androidx.room.util.createCancellationSignal()
}

object CursorUtil {
    /**
     * Throws when the column is absent instead of returning -1.
     */
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(c, name)
}
