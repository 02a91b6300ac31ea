/*
 * Synchronises local SQLite tables with a REST backend one table at a time, in TABLES order, so
 * parent rows are pulled and pushed before their items. For each table it first pulls and merges
 * newer backend rows, then pushes every local row. Rows whose backend copy was older keep their
 * local values, and those values are pushed over the backend copy. Any non-2xx response ends the
 * whole run at once, and tables already pushed stay pushed. The run uses the IO dispatcher inside
 * NonCancellable, so cancelling the caller does not stop it midway.
 */
package app.sync

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.auth.RequestContext
import app.auth.restRequest
import app.ui.compose.AuthPreferences
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * For every table, with the signed-in user's token: merges the rows the backend holds
 * (/rest/v1/<table>) into the local rows with the same syncId where the backend's copy is newer,
 * then sends all local rows (upsert on syncId). Rows without a syncId get one first.
 */
class SyncManager(
    private val openHelper: SupportSQLiteOpenHelper,
    private val authPreferences: AuthPreferences,
) {

    /** When the last complete sync ended (ms), or null when none has. */
    val lastSynced: StateFlow<Long?> = authPreferences.lastSynced

    /** Runs one sync of all tables; false when not signed in or a request failed. */
    suspend fun runSync(): Boolean = withContext(Dispatchers.IO + NonCancellable) {
        // A null token ends the run before any database or network work.
        if (authPreferences.accessToken == null) return@withContext false
        val context = RequestContext(authPreferences)
        val db = openHelper.writableDatabase
        for (table in TABLES) {
            // Tables missing from this database are skipped and do not count as failures.
            if (!tableExists(db, table)) continue
            // Fetches every column of every backend row for this table in a single request, with
            // no paging.
            val (code, body) = restRequest(context, "$table?select=*", null, "GET", emptyMap())
            if (code !in 200..299) return@withContext false
            // A null body is read as an empty array, so nothing is merged. A body that is not a
            // JSON array makes JSONArray throw.
            merge(db, table, JSONArray(body ?: "[]"))
            val rows = localRows(db, table)
            // An empty local table sends no request.
            if (rows.length() > 0) {
                // on_conflict=syncId with merge-duplicates makes the POST an upsert keyed on
                // syncId. return=minimal asks for no response body, which is why the body is
                // ignored.
                val (pushCode, _) = restRequest(
                    context, "$table?on_conflict=syncId", rows.toString(), "POST",
                    mapOf("Prefer" to "resolution=merge-duplicates,return=minimal"),
                )
                if (pushCode !in 200..299) return@withContext false
            }
        }
        // Written only after every table has succeeded. For example, a failure on invoices leaves
        // lastSynced at its previous value even though customers were already pushed.
        authPreferences.setLastSynced(System.currentTimeMillis())
        true
    }

    /**
     * True when sqlite_master lists a table of that name. The name is bound as an argument, not
     * spliced into the SQL.
     */
    private fun tableExists(db: SupportSQLiteDatabase, table: String): Boolean =
        db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table))
            .use { it.moveToFirst() }

    /** Every row of [table] as JSON; rows without a syncId are given one. */
    private fun localRows(db: SupportSQLiteDatabase, table: String): JSONArray {
        // Runs before the full read so that every row sent carries a syncId. Each row missing one
        // gets a fresh random UUID, matched by its local id.
        db.query("SELECT id FROM $table WHERE syncId IS NULL").use { c ->
            while (c.moveToNext()) {
                val values = ContentValues().apply { put("syncId", UUID.randomUUID().toString()) }
                db.update(table, SQLiteDatabase.CONFLICT_NONE, values, "id = ?", arrayOf(c.getLong(0)))
            }
        }
        val rows = JSONArray()
        db.query("SELECT * FROM $table").use { c ->
            while (c.moveToNext()) rows.put(rowToJson(c))
        }
        return rows
    }

    /**
     * Turns one row into a JSON object keyed by column name: integers as Long, floats as Double
     * and text as String. NULL and BLOB columns both become JSON null, so blob contents are never
     * sent.
     */
    private fun rowToJson(c: Cursor): JSONObject {
        val o = JSONObject()
        for (i in 0 until c.columnCount) {
            val name = c.getColumnName(i)
            when (c.getType(i)) {
                Cursor.FIELD_TYPE_NULL -> o.put(name, JSONObject.NULL)
                Cursor.FIELD_TYPE_INTEGER -> o.put(name, c.getLong(i))
                Cursor.FIELD_TYPE_FLOAT -> o.put(name, c.getDouble(i))
                Cursor.FIELD_TYPE_BLOB -> o.put(name, JSONObject.NULL)
                else -> o.put(name, c.getString(i))
            }
        }
        return o
    }

    /**
     * Copies each backend row onto the local row with its syncId when the backend's updatedAt is
     * later. Local ids and the ids linking rows to their parents stay as they are.
     */
    private fun merge(db: SupportSQLiteDatabase, table: String, remote: JSONArray) {
        for (i in 0 until remote.length()) {
            val row = remote.optJSONObject(i) ?: continue
            // Backend rows without a syncId or an updatedAt cannot be matched or compared, so they
            // are skipped.
            val syncId = row.optString("syncId", "")
            if (syncId.isEmpty() || !row.has("updatedAt")) continue
            // A backend row with no local row of the same syncId is not inserted. Only rows that
            // already exist locally are merged.
            db.query("SELECT * FROM $table WHERE syncId = ? LIMIT 1", arrayOf(syncId)).use { c ->
                if (!c.moveToFirst()) return@use
                val updatedIndex = c.getColumnIndex("updatedAt")
                // The later timestamp wins strictly: remote 1800 against local 1700 replaces the
                // row, while equal values keep the local copy. A table without an updatedAt column
                // is never merged.
                if (updatedIndex < 0 || row.optLong("updatedAt") <= c.getLong(updatedIndex)) return@use
                val values = ContentValues()
                for (col in c.columnNames) {
                    // Only local columns that are also present in the backend row are copied. id
                    // and the link columns keep their local values, so rows keep pointing at their
                    // local parents.
                    if (col == "id" || col in LINK_COLUMNS || !row.has(col)) continue
                    // JSON values map to SQLite types: Int and Long stay integers, other numbers
                    // become Double, and a Boolean becomes 1 or 0. Anything else, including nested
                    // JSON, is stored as its string form.
                    when (val v = row.get(col)) {
                        JSONObject.NULL -> values.putNull(col)
                        is Int -> values.put(col, v.toLong())
                        is Long -> values.put(col, v)
                        is Number -> values.put(col, v.toDouble())
                        is Boolean -> values.put(col, if (v) 1L else 0L)
                        else -> values.put(col, v.toString())
                    }
                }
                // The update matches by syncId, so every local row sharing that syncId receives
                // the same values.
                db.update(table, SQLiteDatabase.CONFLICT_NONE, values, "syncId = ?", arrayOf(syncId))
            }
        }
    }

    companion object {
        /** Parents before their items. */
        val TABLES = listOf(
            "business_profile", "customers", "products", "quotes", "quote_items",
            "invoices", "invoice_items", "sales", "sale_items",
        )
        /**
         * Columns that hold local row ids of other tables. merge never overwrites them.
         */
        private val LINK_COLUMNS = setOf("customerId", "quoteId", "invoiceId", "saleId", "productId")
    }
}
