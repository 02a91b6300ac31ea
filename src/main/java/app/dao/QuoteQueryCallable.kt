/*
 * Runs one prepared Room query against the database held by a QuoteDao and turns the rows it
 * returns into Quote objects, reading a fixed set of twenty-four named columns. The queryKind
 * given at construction decides the shape of the result in call. Kind 0 and every value other than
 * 1, 2 or 3 build a list of every row, while kinds 1, 2 and 3 return the first row as a Quote, or
 * null when there is none. Each path looks up the column indexes once, walks the cursor and closes
 * it in a finally block. Kinds 2 and 3 and the list fallback also release the query there, while
 * kinds 0 and 1 leave that to finalize. The dao supplies both the database and the converters
 * object used for the discountType column.
 */
package app.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.db.CursorUtil
import app.db.DBUtil
import com.lorrivex.quickquote.data.db.entity.Quote
import java.util.concurrent.Callable
import app.model.QuoteStatus

/**
 * Implements Callable so the query can be handed to anything that runs a Callable. The three
 * constructor properties are vals read on every call, and queryKind alone picks the branch taken
 * in both call and finalize.
 */
class QuoteQueryCallable(
    val dao: QuoteDao,
    val query: RoomSQLiteQuery,
    val queryKind: Int
) : Callable<Any?> {

    /**
     * Returns Any? so one class can serve both result shapes. Callers get an ArrayList<Quote> for
     * kind 0 and for unmatched kinds, and a Quote? for kinds 1 to 3, and must cast to match. For
     * example, a queryKind of 7 or -1 falls through to the else branch and yields a list.
     */
    override fun call(): Any? {
        // The branches differ only in how many rows they read and whether they release the query.
        // The column names and the row-to-Quote mapping are the same in all five.
        return when (queryKind) {
            0 -> {
                val database = dao.database
                // The object in dao.converters supplies toDiscountType, which turns the stored
                // discountType text into its typed value.
                val typeConverters = dao.converters
                // The cursor is opened before the try, so if this call throws there is nothing yet
                // to close. Every later failure, including a failed column lookup, still reaches
                // the finally.
                val cursor = DBUtil.query(database, query, false, null)
                // Declared without a value and assigned only at the end of the try, so a list is
                // handed back only when every row mapped without an exception.
                val result: ArrayList<Quote>
                try {
                    // Column indexes are resolved by name once, before any row is read, so the
                    // loop reads by position and the SELECT may list these columns in any order.
                    // An exception from any lookup leaves through the finally with the cursor
                    // closed.
                    val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    val quoteNumber = CursorUtil.getColumnIndexOrThrow(cursor, "quoteNumber")
                    val customerId = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
                    val customerName = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
                    val customerPhone = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
                    val customerEmail = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
                    val customerAddress = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
                    val quoteDate = CursorUtil.getColumnIndexOrThrow(cursor, "quoteDate")
                    val validUntil = CursorUtil.getColumnIndexOrThrow(cursor, "validUntil")
                    val vatEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
                    val vatRate = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
                    val discountType = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
                    val discountValue = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
                    val subtotal = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
                    val discountAmount = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
                    val vatAmount = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
                    val total = CursorUtil.getColumnIndexOrThrow(cursor, "total")
                    val notes = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
                    val paymentTerms = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
                    val status = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                    val createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
                    val updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                    val syncId = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
                    val deletedAt = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
                    // Sized to cursor.count so the list does not need to grow. With 3 rows it
                    // starts at capacity 3 and ends holding 3 quotes. With 0 rows the loop never
                    // runs and an empty list, not null, is returned.
                    val list = ArrayList<Quote>(cursor.count)
                    // A fresh cursor sits before its first row, so moveToNext both advances and
                    // tests. The body runs once per row and the loop stops when moveToNext returns
                    // false.
                    while (cursor.moveToNext()) {
                        // Arguments are positional, so their order must follow the Quote
                        // constructor, and moving one shifts every later value. Columns guarded by
                        // isNull become null on SQL NULL, because getLong returns a primitive that
                        // cannot be null. vatEnabled is stored as an integer: 0 gives false, and
                        // any other value, such as 1 or 2, gives true.
                        val q = Quote(
                            cursor.getLong(id),
                            cursor.getString(quoteNumber),
                            if (cursor.isNull(customerId)) null else cursor.getLong(customerId),
                            cursor.getString(customerName),
                            cursor.getString(customerPhone),
                            if (cursor.isNull(customerEmail)) null else cursor.getString(customerEmail),
                            if (cursor.isNull(customerAddress)) null else cursor.getString(customerAddress),
                            cursor.getLong(quoteDate),
                            cursor.getLong(validUntil),
                            cursor.getInt(vatEnabled) != 0,
                            cursor.getDouble(vatRate),
                            typeConverters.toDiscountType(cursor.getString(discountType)),
                            cursor.getDouble(discountValue),
                            cursor.getDouble(subtotal),
                            cursor.getDouble(discountAmount),
                            cursor.getDouble(vatAmount),
                            cursor.getDouble(total),
                            if (cursor.isNull(notes)) null else cursor.getString(notes),
                            if (cursor.isNull(paymentTerms)) null else cursor.getString(paymentTerms),
                            QuoteStatus.valueOf(cursor.getString(status)),
                            cursor.getLong(createdAt),
                            cursor.getLong(updatedAt),
                            if (cursor.isNull(syncId)) null else cursor.getString(syncId),
                            if (cursor.isNull(deletedAt)) null else cursor.getLong(deletedAt)
                        )
                        list.add(q)
                    }
                    result = list
                } finally {
                    // Only the cursor is closed in this branch, so the query object is still held
                    // unreleased when call returns.
                    cursor.close()
                }
                result
            }
            // Kind 1 maps only the first row. Its query lifetime matches kind 0, and its result
            // shape matches kind 2.
            1 -> {
                val database = dao.database
                val typeConverters = dao.converters
                val cursor = DBUtil.query(database, query, false, null)
                // Starts as null so that an empty result set returns null rather than throwing.
                var q: Quote? = null
                try {
                    val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    val quoteNumber = CursorUtil.getColumnIndexOrThrow(cursor, "quoteNumber")
                    val customerId = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
                    val customerName = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
                    val customerPhone = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
                    val customerEmail = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
                    val customerAddress = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
                    val quoteDate = CursorUtil.getColumnIndexOrThrow(cursor, "quoteDate")
                    val validUntil = CursorUtil.getColumnIndexOrThrow(cursor, "validUntil")
                    val vatEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
                    val vatRate = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
                    val discountType = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
                    val discountValue = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
                    val subtotal = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
                    val discountAmount = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
                    val vatAmount = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
                    val total = CursorUtil.getColumnIndexOrThrow(cursor, "total")
                    val notes = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
                    val paymentTerms = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
                    val status = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                    val createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
                    val updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                    val syncId = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
                    val deletedAt = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
                    // moveToFirst returns false on an empty cursor, which leaves q null. When the
                    // query yields several rows, only the first is read. For example, two matching
                    // rows give the quote built from whichever row the query put first.
                    if (cursor.moveToFirst()) {
                        // Same positional mapping as the list branch. The status text goes through
                        // QuoteStatus.valueOf, and any exception from that or from toDiscountType
                        // leaves call after the finally has closed the cursor.
                        q = Quote(
                            cursor.getLong(id),
                            cursor.getString(quoteNumber),
                            if (cursor.isNull(customerId)) null else cursor.getLong(customerId),
                            cursor.getString(customerName),
                            cursor.getString(customerPhone),
                            if (cursor.isNull(customerEmail)) null else cursor.getString(customerEmail),
                            if (cursor.isNull(customerAddress)) null else cursor.getString(customerAddress),
                            cursor.getLong(quoteDate),
                            cursor.getLong(validUntil),
                            cursor.getInt(vatEnabled) != 0,
                            cursor.getDouble(vatRate),
                            typeConverters.toDiscountType(cursor.getString(discountType)),
                            cursor.getDouble(discountValue),
                            cursor.getDouble(subtotal),
                            cursor.getDouble(discountAmount),
                            cursor.getDouble(vatAmount),
                            cursor.getDouble(total),
                            if (cursor.isNull(notes)) null else cursor.getString(notes),
                            if (cursor.isNull(paymentTerms)) null else cursor.getString(paymentTerms),
                            QuoteStatus.valueOf(cursor.getString(status)),
                            cursor.getLong(createdAt),
                            cursor.getLong(updatedAt),
                            if (cursor.isNull(syncId)) null else cursor.getString(syncId),
                            if (cursor.isNull(deletedAt)) null else cursor.getLong(deletedAt)
                        )
                    }
                } finally {
                    cursor.close()
                }
                // Returned after the finally, so the caller gets either the mapped first row or
                // null, never a partly built object.
                q
            }
            // Kind 2 builds the same single Quote as kind 1 but also releases the query in its
            // finally. Its steps are the same as readQuote, which kind 3 uses.
            2 -> {
                val database = dao.database
                val typeConverters = dao.converters
                val cursor = DBUtil.query(database, query, false, null)
                var q: Quote? = null
                try {
                    val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    val quoteNumber = CursorUtil.getColumnIndexOrThrow(cursor, "quoteNumber")
                    val customerId = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
                    val customerName = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
                    val customerPhone = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
                    val customerEmail = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
                    val customerAddress = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
                    val quoteDate = CursorUtil.getColumnIndexOrThrow(cursor, "quoteDate")
                    val validUntil = CursorUtil.getColumnIndexOrThrow(cursor, "validUntil")
                    val vatEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
                    val vatRate = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
                    val discountType = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
                    val discountValue = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
                    val subtotal = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
                    val discountAmount = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
                    val vatAmount = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
                    val total = CursorUtil.getColumnIndexOrThrow(cursor, "total")
                    val notes = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
                    val paymentTerms = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
                    val status = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                    val createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
                    val updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                    val syncId = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
                    val deletedAt = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
                    if (cursor.moveToFirst()) {
                        q = Quote(
                            cursor.getLong(id),
                            cursor.getString(quoteNumber),
                            if (cursor.isNull(customerId)) null else cursor.getLong(customerId),
                            cursor.getString(customerName),
                            cursor.getString(customerPhone),
                            if (cursor.isNull(customerEmail)) null else cursor.getString(customerEmail),
                            if (cursor.isNull(customerAddress)) null else cursor.getString(customerAddress),
                            cursor.getLong(quoteDate),
                            cursor.getLong(validUntil),
                            cursor.getInt(vatEnabled) != 0,
                            cursor.getDouble(vatRate),
                            typeConverters.toDiscountType(cursor.getString(discountType)),
                            cursor.getDouble(discountValue),
                            cursor.getDouble(subtotal),
                            cursor.getDouble(discountAmount),
                            cursor.getDouble(vatAmount),
                            cursor.getDouble(total),
                            if (cursor.isNull(notes)) null else cursor.getString(notes),
                            if (cursor.isNull(paymentTerms)) null else cursor.getString(paymentTerms),
                            QuoteStatus.valueOf(cursor.getString(status)),
                            cursor.getLong(createdAt),
                            cursor.getLong(updatedAt),
                            if (cursor.isNull(syncId)) null else cursor.getString(syncId),
                            if (cursor.isNull(deletedAt)) null else cursor.getLong(deletedAt)
                        )
                    }
                } finally {
                    cursor.close()
                    // Released after the cursor is closed and inside the finally, so a mapping
                    // exception still releases the query.
                    query.release()
                }
                q
            }
            // Kind 3 delegates to readQuote, which returns Quote? and performs the same steps as
            // kind 2, including the release.
            3 -> readQuote()
            else -> {
                // Every queryKind not matched above ends up here and gets the full list, as kind 0
                // does, but the query is released once the rows are read.
                val database = dao.database
                val typeConverters = dao.converters
                val cursor = DBUtil.query(database, query, false, null)
                val result: ArrayList<Quote>
                try {
                    val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    val quoteNumber = CursorUtil.getColumnIndexOrThrow(cursor, "quoteNumber")
                    val customerId = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
                    val customerName = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
                    val customerPhone = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
                    val customerEmail = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
                    val customerAddress = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
                    val quoteDate = CursorUtil.getColumnIndexOrThrow(cursor, "quoteDate")
                    val validUntil = CursorUtil.getColumnIndexOrThrow(cursor, "validUntil")
                    val vatEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
                    val vatRate = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
                    val discountType = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
                    val discountValue = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
                    val subtotal = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
                    val discountAmount = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
                    val vatAmount = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
                    val total = CursorUtil.getColumnIndexOrThrow(cursor, "total")
                    val notes = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
                    val paymentTerms = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
                    val status = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                    val createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
                    val updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                    val syncId = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
                    val deletedAt = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
                    // Same sizing as kind 0: a cursor with 5 rows gives an initial capacity of 5.
                    // The result is an empty list, not null, when no rows match.
                    val list = ArrayList<Quote>(cursor.count)
                    while (cursor.moveToNext()) {
                        val q = Quote(
                            cursor.getLong(id),
                            cursor.getString(quoteNumber),
                            if (cursor.isNull(customerId)) null else cursor.getLong(customerId),
                            cursor.getString(customerName),
                            cursor.getString(customerPhone),
                            if (cursor.isNull(customerEmail)) null else cursor.getString(customerEmail),
                            if (cursor.isNull(customerAddress)) null else cursor.getString(customerAddress),
                            cursor.getLong(quoteDate),
                            cursor.getLong(validUntil),
                            cursor.getInt(vatEnabled) != 0,
                            cursor.getDouble(vatRate),
                            typeConverters.toDiscountType(cursor.getString(discountType)),
                            cursor.getDouble(discountValue),
                            cursor.getDouble(subtotal),
                            cursor.getDouble(discountAmount),
                            cursor.getDouble(vatAmount),
                            cursor.getDouble(total),
                            if (cursor.isNull(notes)) null else cursor.getString(notes),
                            if (cursor.isNull(paymentTerms)) null else cursor.getString(paymentTerms),
                            QuoteStatus.valueOf(cursor.getString(status)),
                            cursor.getLong(createdAt),
                            cursor.getLong(updatedAt),
                            if (cursor.isNull(syncId)) null else cursor.getString(syncId),
                            if (cursor.isNull(deletedAt)) null else cursor.getLong(deletedAt)
                        )
                        list.add(q)
                    }
                    result = list
                } finally {
                    cursor.close()
                    // Unlike kind 0, the list fallback releases its query at the end of each call,
                    // after the cursor has been closed.
                    query.release()
                }
                result
            }
        }
    }

    /**
     * Reads at most one row. It resolves every column index, maps the first row if there is one,
     * then closes the cursor and releases the query whether mapping succeeded or threw. An empty
     * result returns null.
     */
    private fun readQuote(): Quote? {
        val database = dao.database
        val typeConverters = dao.converters
        // Uses the same database, query and converters taken from the dao as the branches in call.
        // Only the lookup helper differs: it is private, so it runs only through kind 3.
        val cursor = DBUtil.query(database, query, false, null)
        var q: Quote? = null
        try {
            val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val quoteNumber = CursorUtil.getColumnIndexOrThrow(cursor, "quoteNumber")
            val customerId = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
            val customerName = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
            val customerPhone = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
            val customerEmail = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
            val customerAddress = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
            val quoteDate = CursorUtil.getColumnIndexOrThrow(cursor, "quoteDate")
            val validUntil = CursorUtil.getColumnIndexOrThrow(cursor, "validUntil")
            val vatEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
            val vatRate = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
            val discountType = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
            val discountValue = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
            val subtotal = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
            val discountAmount = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
            val vatAmount = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
            val total = CursorUtil.getColumnIndexOrThrow(cursor, "total")
            val notes = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
            val paymentTerms = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
            val status = CursorUtil.getColumnIndexOrThrow(cursor, "status")
            val createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
            val updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
            val syncId = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
            val deletedAt = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
            // Rows after the first are ignored, just as in kinds 1 and 2.
            if (cursor.moveToFirst()) {
                q = Quote(
                    cursor.getLong(id),
                    cursor.getString(quoteNumber),
                    if (cursor.isNull(customerId)) null else cursor.getLong(customerId),
                    cursor.getString(customerName),
                    cursor.getString(customerPhone),
                    if (cursor.isNull(customerEmail)) null else cursor.getString(customerEmail),
                    if (cursor.isNull(customerAddress)) null else cursor.getString(customerAddress),
                    cursor.getLong(quoteDate),
                    cursor.getLong(validUntil),
                    cursor.getInt(vatEnabled) != 0,
                    cursor.getDouble(vatRate),
                    typeConverters.toDiscountType(cursor.getString(discountType)),
                    cursor.getDouble(discountValue),
                    cursor.getDouble(subtotal),
                    cursor.getDouble(discountAmount),
                    cursor.getDouble(vatAmount),
                    cursor.getDouble(total),
                    if (cursor.isNull(notes)) null else cursor.getString(notes),
                    if (cursor.isNull(paymentTerms)) null else cursor.getString(paymentTerms),
                    QuoteStatus.valueOf(cursor.getString(status)),
                    cursor.getLong(createdAt),
                    cursor.getLong(updatedAt),
                    if (cursor.isNull(syncId)) null else cursor.getString(syncId),
                    if (cursor.isNull(deletedAt)) null else cursor.getLong(deletedAt)
                )
            }
        } finally {
            cursor.close()
            // Release follows close, and both sit in the finally, so no exit path skips them.
            query.release()
        }
        // q is non-null only when moveToFirst found a row and the Quote constructor completed.
        return q
    }

    // Kinds 0 and 1 keep their query open across calls and release it only here.
    fun finalize() {
        // Kinds 2 and 3 and the list fallback have already released their query at the end of
        // call, so only kinds 0 and 1 act here, and the else branch does nothing.
        when (queryKind) {
            0 -> query.release()
            1 -> query.release()
            else -> {}
        }
    }
}
