/*
 * Turns the rows of a Room query into QuoteItem objects on whatever thread calls it. It looks up
 * every column by name and then reads the rows in order. The result is typed Any? so that one
 * class serves both single-row and list queries.
 */
package app.dao

import androidx.room.RoomSQLiteQuery
import app.db.CursorUtil
import app.db.DBUtil
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import java.util.concurrent.Callable

/**
 * Reads quote items for a query, like InvoiceItemQueryTask: mode 0 returns the first row or null,
 * the others a list. Mode 2 is an observed query that runs again on every change, so it keeps its
 * query until finalize; the other modes release it after one run.
 */
class QuoteItemQueryTask(
    val dao: QuoteItemDao,
    val query: RoomSQLiteQuery,
    val mode: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        val cursor = DBUtil.query(dao.database, query, false, null)
        try {
            // Throws when the result has no such column, so the query must select all nine names.
            val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val quoteId = CursorUtil.getColumnIndexOrThrow(cursor, "quoteId")
            val description = CursorUtil.getColumnIndexOrThrow(cursor, "description")
            val quantity = CursorUtil.getColumnIndexOrThrow(cursor, "quantity")
            val unitPrice = CursorUtil.getColumnIndexOrThrow(cursor, "unitPrice")
            val lineTotal = CursorUtil.getColumnIndexOrThrow(cursor, "lineTotal")
            val sortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder")
            val syncId = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
            val deletedAt = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
            // Sized to the row count, so the list never has to grow.
            val items = ArrayList<QuoteItem>(cursor.count)
            while (cursor.moveToNext()) {
                items.add(
                    QuoteItem(
                        cursor.getLong(id),
                        cursor.getLong(quoteId),
                        cursor.getString(description),
                        cursor.getDouble(quantity),
                        cursor.getDouble(unitPrice),
                        cursor.getDouble(lineTotal),
                        cursor.getInt(sortOrder),
                        if (cursor.isNull(syncId)) null else cursor.getString(syncId),
                        if (cursor.isNull(deletedAt)) null else cursor.getLong(deletedAt),
                    )
                )
                if (mode == 0) break
            }
            // On an empty result, mode 0 gives null and the other modes an empty list.
            return if (mode == 0) items.firstOrNull() else items
        } finally {
            cursor.close()
            // Runs even when reading throws, so the cursor is always closed.
            if (mode != 2) query.release()
        }
    }

    protected fun finalize() {
        // In mode 2 the query is released only when the task itself is collected.
        if (mode == 2) query.release()
    }
}
