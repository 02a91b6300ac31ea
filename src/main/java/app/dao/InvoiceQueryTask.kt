/*
 * Runs one prepared query against the database held by dao and turns the resulting rows into
 * Invoice objects, with the integer mode choosing both the result shape and where the query is
 * released. Mode 0, and any mode that is not 0 through 3, reads every row into an ArrayList; modes
 * 1, 2 and 3 read only the first row and yield null when there is none. Every branch closes its
 * cursor in a finally block. Modes 2, 3 and the fallback also release the query there, while modes
 * 0 and 1 leave the release to finalize. All five readers map the same 26 columns by name, so they
 * must be kept in step whenever the Invoice columns change.
 */
package app.dao

import androidx.room.RoomSQLiteQuery
import app.db.CursorUtil
import app.db.DBUtil
import app.model.InvoiceStatus
import com.lorrivex.quickquote.data.db.entity.Invoice
import app.db.Converters
import java.util.concurrent.Callable

/**
 * Callable whose call decodes the rows of query. dao is used only for its db, and mode is fixed at
 * construction, so one instance always produces the same result shape and follows the same release
 * rule, both in call and in finalize.
 */
class InvoiceQueryTask(
    val dao: InvoiceDaoImpl,
    val query: RoomSQLiteQuery,
    val mode: Int,
) : Callable<Any?> {
    /**
     * Returns Any? because the branches differ. Modes 0 and the fallback give an
     * ArrayList<Invoice>; modes 1, 2 and 3 give an Invoice or null. The caller must cast according
     * to the mode it chose. For example, mode 5 falls to else and yields a list, while mode 3
     * delegates to readInvoice and yields Invoice?.
     */
    override fun call(): Any? {
        // The else branch makes the when exhaustive, so negative or unknown modes never fail here.
        // They get the full-list reading that also releases the query.
        return when (mode) {
            0 -> {
                // The cursor is opened before the try. If opening fails there is no cursor to
                // close, and the exception goes straight to the caller. The false and null
                // arguments are the same in every branch.
                val cursor = DBUtil.query(dao.db, query, false, null)
                try {
                    // Column positions are resolved once by name before any row is read, so the
                    // loop below reads each value by index instead of searching names per row.
                    // Looking up by name also means the query may return the columns in any order.
                    val idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    val invoiceNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceNumber")
                    // sourceQuoteId and customerId are the two id columns that are read below with
                    // an isNull guard; id itself is not.
                    val sourceQuoteIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sourceQuoteId")
                    val customerIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
                    val customerNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
                    val customerPhoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
                    // customerEmail and customerAddress are guarded in the loop, unlike
                    // customerName and customerPhone just above them.
                    val customerEmailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
                    val customerAddressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
                    val invoiceDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceDate")
                    val dueDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dueDate")
                    // vatEnabled is read as an integer and turned into a Boolean for each row.
                    val vatEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
                    val vatRateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
                    // discountType and status both arrive as text and are then mapped to typed
                    // values, each by a different converter.
                    val discountTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
                    val discountValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
                    val subtotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
                    val discountAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
                    val vatAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
                    val totalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "total")
                    // notes and paymentTerms are both nullable text; a NULL in either becomes a
                    // Kotlin null rather than an empty string.
                    val notesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
                    val paymentTermsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
                    val statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                    val paidAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paidAt")
                    val createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
                    val updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                    val syncIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
                    // deletedAt is the last of the 26 columns. A column added to Invoice has to be
                    // resolved here and read in the loop, and the same change is needed in each of
                    // the other four readers that repeat this mapping.
                    val deletedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
                    // The list is sized with cursor.count so it holds every row without growing;
                    // for example, a 3-row result allocates room for exactly 3. An empty result
                    // gives a capacity of 0, and the branch returns an empty list, never null.
                    val destination = ArrayList<Invoice>(cursor.count)
                    // moveToNext starts before the first row, so the first call lands on row 0.
                    // The loop ends when moveToNext returns false after the last row, which is why
                    // no moveToFirst is needed here.
                    while (cursor.moveToNext()) {
                        // id, invoiceDate, dueDate, createdAt and updatedAt are read with getLong
                        // and no null check, so these columns are expected to hold a value in
                        // every row.
                        val id = cursor.getLong(idColumn)
                        val invoiceNumber = cursor.getString(invoiceNumberColumn)
                        // Nullable columns are checked with isNull first, because a plain Long
                        // result cannot carry SQL NULL. A row with no source quote therefore gives
                        // sourceQuoteId = null instead of a number.
                        val sourceQuoteId = if (cursor.isNull(sourceQuoteIdColumn)) null else cursor.getLong(sourceQuoteIdColumn)
                        val customerId = if (cursor.isNull(customerIdColumn)) null else cursor.getLong(customerIdColumn)
                        // customerName and customerPhone are read with no isNull guard, so of the
                        // four customer text fields only email and address are allowed to be null
                        // by this mapping.
                        val customerName = cursor.getString(customerNameColumn)
                        val customerPhone = cursor.getString(customerPhoneColumn)
                        val customerEmail = if (cursor.isNull(customerEmailColumn)) null else cursor.getString(customerEmailColumn)
                        val customerAddress = if (cursor.isNull(customerAddressColumn)) null else cursor.getString(customerAddressColumn)
                        // invoiceDate and dueDate are passed through as raw Long values with no
                        // unit conversion.
                        val invoiceDate = cursor.getLong(invoiceDateColumn)
                        val dueDate = cursor.getLong(dueDateColumn)
                        // Any non-zero integer counts as enabled: a stored 1 gives true, a 0 gives
                        // false, and a stored 2 would also give true.
                        val vatEnabled = cursor.getInt(vatEnabledColumn) != 0
                        // vatRate goes into the Invoice exactly as stored. This code does not
                        // check its range or scale it.
                        val vatRate = cursor.getDouble(vatRateColumn)
                        val discountTypeName = cursor.getString(discountTypeColumn)
                        // Converters.toDiscountType receives the raw text from the column, and its
                        // result goes straight into the Invoice.
                        val discountType = Converters.toDiscountType(discountTypeName)
                        val discountValue = cursor.getDouble(discountValueColumn)
                        // subtotal, discountAmount, vatAmount and total are copied as stored. They
                        // are not recomputed here from vatRate or discountValue, so the Invoice
                        // carries the row's own figures.
                        val subtotal = cursor.getDouble(subtotalColumn)
                        val discountAmount = cursor.getDouble(discountAmountColumn)
                        val vatAmount = cursor.getDouble(vatAmountColumn)
                        val total = cursor.getDouble(totalColumn)
                        // notes and paymentTerms become null only when the column is SQL NULL;
                        // stored empty text stays an empty string.
                        val notes = if (cursor.isNull(notesColumn)) null else cursor.getString(notesColumn)
                        val paymentTerms = if (cursor.isNull(paymentTermsColumn)) null else cursor.getString(paymentTermsColumn)
                        val statusName = cursor.getString(statusColumn)
                        // InvoiceStatus.valueOf needs the exact constant name. Stored text that
                        // matches no constant throws IllegalArgumentException, which aborts the
                        // whole list read, although the finally still closes the cursor.
                        val status = InvoiceStatus.valueOf(statusName)
                        // paidAt, syncId and deletedAt keep SQL NULL as Kotlin null, so callers
                        // can tell a missing timestamp apart from a stored zero.
                        val paidAt = if (cursor.isNull(paidAtColumn)) null else cursor.getLong(paidAtColumn)
                        val createdAt = cursor.getLong(createdAtColumn)
                        val updatedAt = cursor.getLong(updatedAtColumn)
                        val syncId = if (cursor.isNull(syncIdColumn)) null else cursor.getString(syncIdColumn)
                        val deletedAt = if (cursor.isNull(deletedAtColumn)) null else cursor.getLong(deletedAtColumn)
                        // Named arguments bind each value to its Invoice parameter, so the order
                        // of the reads above does not have to match the constructor's parameter
                        // order.
                        destination.add(
                            Invoice(
                                id = id,
                                invoiceNumber = invoiceNumber,
                                sourceQuoteId = sourceQuoteId,
                                customerId = customerId,
                                customerName = customerName,
                                customerPhone = customerPhone,
                                customerEmail = customerEmail,
                                customerAddress = customerAddress,
                                invoiceDate = invoiceDate,
                                dueDate = dueDate,
                                vatEnabled = vatEnabled,
                                vatRate = vatRate,
                                discountType = discountType,
                                discountValue = discountValue,
                                subtotal = subtotal,
                                discountAmount = discountAmount,
                                vatAmount = vatAmount,
                                total = total,
                                notes = notes,
                                paymentTerms = paymentTerms,
                                status = status,
                                paidAt = paidAt,
                                createdAt = createdAt,
                                updatedAt = updatedAt,
                                syncId = syncId,
                                deletedAt = deletedAt,
                            ),
                        )
                    }
                    // The list is the value of the try expression and therefore of this branch.
                    // The finally runs before the value reaches the caller.
                    destination
                } finally {
                    // Only the cursor is closed in this mode. The query stays unreleased, so call
                    // can run again on the same task and reuse it.
                    cursor.close()
                }
            }

            // Single-row read that keeps the query alive. It uses the same column mapping as mode
            // 0 but yields at most one Invoice.
            1 -> {
                // A fresh cursor is opened on every call, so earlier calls leave no row position
                // behind.
                val cursor = DBUtil.query(dao.db, query, false, null)
                try {
                    // All 26 positions are resolved before the code checks whether any row exists,
                    // so the lookups run even for an empty result.
                    val idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    val invoiceNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceNumber")
                    val sourceQuoteIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sourceQuoteId")
                    val customerIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
                    val customerNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
                    val customerPhoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
                    val customerEmailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
                    val customerAddressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
                    val invoiceDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceDate")
                    val dueDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dueDate")
                    val vatEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
                    val vatRateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
                    // The discountType position found here feeds the converter call on the first
                    // row only.
                    val discountTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
                    val discountValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
                    val subtotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
                    val discountAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
                    val vatAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
                    val totalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "total")
                    val notesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
                    val paymentTermsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
                    val statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                    val paidAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paidAt")
                    val createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
                    val updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                    val syncIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
                    val deletedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
                    // moveToFirst returns false on an empty result, which sends control to the
                    // else branch. When there are several rows, only the first is read and the
                    // rest are ignored; for example, a 4-row result yields the Invoice built from
                    // row 0.
                    if (cursor.moveToFirst()) {
                        // The first row is read with the same null rules as in mode 0: guarded
                        // columns may become null, and unguarded ones are read directly.
                        val id = cursor.getLong(idColumn)
                        val invoiceNumber = cursor.getString(invoiceNumberColumn)
                        val sourceQuoteId = if (cursor.isNull(sourceQuoteIdColumn)) null else cursor.getLong(sourceQuoteIdColumn)
                        val customerId = if (cursor.isNull(customerIdColumn)) null else cursor.getLong(customerIdColumn)
                        val customerName = cursor.getString(customerNameColumn)
                        val customerPhone = cursor.getString(customerPhoneColumn)
                        val customerEmail = if (cursor.isNull(customerEmailColumn)) null else cursor.getString(customerEmailColumn)
                        val customerAddress = if (cursor.isNull(customerAddressColumn)) null else cursor.getString(customerAddressColumn)
                        val invoiceDate = cursor.getLong(invoiceDateColumn)
                        val dueDate = cursor.getLong(dueDateColumn)
                        // The integer-to-Boolean rule is the same as in the list reader: any
                        // non-zero value means enabled.
                        val vatEnabled = cursor.getInt(vatEnabledColumn) != 0
                        val vatRate = cursor.getDouble(vatRateColumn)
                        val discountTypeName = cursor.getString(discountTypeColumn)
                        val discountType = Converters.toDiscountType(discountTypeName)
                        val discountValue = cursor.getDouble(discountValueColumn)
                        val subtotal = cursor.getDouble(subtotalColumn)
                        val discountAmount = cursor.getDouble(discountAmountColumn)
                        val vatAmount = cursor.getDouble(vatAmountColumn)
                        // The stored total is taken as is, as in every other reader in this class.
                        val total = cursor.getDouble(totalColumn)
                        val notes = if (cursor.isNull(notesColumn)) null else cursor.getString(notesColumn)
                        val paymentTerms = if (cursor.isNull(paymentTermsColumn)) null else cursor.getString(paymentTermsColumn)
                        val statusName = cursor.getString(statusColumn)
                        // An unknown status name throws here. A single bad row therefore makes the
                        // call fail rather than return null, since null is used only for the empty
                        // result.
                        val status = InvoiceStatus.valueOf(statusName)
                        val paidAt = if (cursor.isNull(paidAtColumn)) null else cursor.getLong(paidAtColumn)
                        val createdAt = cursor.getLong(createdAtColumn)
                        val updatedAt = cursor.getLong(updatedAtColumn)
                        val syncId = if (cursor.isNull(syncIdColumn)) null else cursor.getString(syncIdColumn)
                        val deletedAt = if (cursor.isNull(deletedAtColumn)) null else cursor.getLong(deletedAtColumn)
                        // The Invoice is the value of the if expression, which becomes the value
                        // of the try and so the branch's result.
                        Invoice(
                            id = id,
                            invoiceNumber = invoiceNumber,
                            sourceQuoteId = sourceQuoteId,
                            customerId = customerId,
                            customerName = customerName,
                            customerPhone = customerPhone,
                            customerEmail = customerEmail,
                            customerAddress = customerAddress,
                            invoiceDate = invoiceDate,
                            dueDate = dueDate,
                            vatEnabled = vatEnabled,
                            vatRate = vatRate,
                            discountType = discountType,
                            discountValue = discountValue,
                            subtotal = subtotal,
                            discountAmount = discountAmount,
                            vatAmount = vatAmount,
                            total = total,
                            notes = notes,
                            paymentTerms = paymentTerms,
                            status = status,
                            paidAt = paidAt,
                            createdAt = createdAt,
                            updatedAt = updatedAt,
                            syncId = syncId,
                            deletedAt = deletedAt,
                        )
                    } else {
                        // Null here means the cursor had no rows; decoding problems throw instead
                        // of producing null.
                        null
                    }
                } finally {
                    // Only the cursor is closed, so the query object remains usable for further
                    // calls of this task.
                    cursor.close()
                }
            }

            // Gives the same single-row result as mode 1, but the query is released as soon as the
            // read finishes, so a task in this mode serves a single call.
            2 -> {
                val cursor = DBUtil.query(dao.db, query, false, null)
                try {
                    // The column set is identical to modes 0 and 1, and any change to it has to be
                    // mirrored here.
                    val idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    val invoiceNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceNumber")
                    val sourceQuoteIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sourceQuoteId")
                    val customerIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
                    val customerNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
                    val customerPhoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
                    val customerEmailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
                    val customerAddressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
                    val invoiceDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceDate")
                    val dueDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dueDate")
                    val vatEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
                    val vatRateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
                    val discountTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
                    val discountValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
                    val subtotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
                    val discountAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
                    val vatAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
                    val totalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "total")
                    val notesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
                    val paymentTermsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
                    val statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                    val paidAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paidAt")
                    val createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
                    val updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                    val syncIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
                    val deletedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
                    // Zero rows give null; one or more rows give an Invoice built from the first
                    // row only.
                    if (cursor.moveToFirst()) {
                        val id = cursor.getLong(idColumn)
                        val invoiceNumber = cursor.getString(invoiceNumberColumn)
                        val sourceQuoteId = if (cursor.isNull(sourceQuoteIdColumn)) null else cursor.getLong(sourceQuoteIdColumn)
                        val customerId = if (cursor.isNull(customerIdColumn)) null else cursor.getLong(customerIdColumn)
                        val customerName = cursor.getString(customerNameColumn)
                        val customerPhone = cursor.getString(customerPhoneColumn)
                        val customerEmail = if (cursor.isNull(customerEmailColumn)) null else cursor.getString(customerEmailColumn)
                        val customerAddress = if (cursor.isNull(customerAddressColumn)) null else cursor.getString(customerAddressColumn)
                        val invoiceDate = cursor.getLong(invoiceDateColumn)
                        val dueDate = cursor.getLong(dueDateColumn)
                        val vatEnabled = cursor.getInt(vatEnabledColumn) != 0
                        val vatRate = cursor.getDouble(vatRateColumn)
                        val discountTypeName = cursor.getString(discountTypeColumn)
                        // The discount text is converted once, for the first row only, because
                        // this branch never advances past row 0.
                        val discountType = Converters.toDiscountType(discountTypeName)
                        val discountValue = cursor.getDouble(discountValueColumn)
                        val subtotal = cursor.getDouble(subtotalColumn)
                        val discountAmount = cursor.getDouble(discountAmountColumn)
                        val vatAmount = cursor.getDouble(vatAmountColumn)
                        // The money values are Doubles taken straight from the cursor with no
                        // rounding, so the Invoice keeps the stored precision.
                        val total = cursor.getDouble(totalColumn)
                        val notes = if (cursor.isNull(notesColumn)) null else cursor.getString(notesColumn)
                        val paymentTerms = if (cursor.isNull(paymentTermsColumn)) null else cursor.getString(paymentTermsColumn)
                        val statusName = cursor.getString(statusColumn)
                        // Status parsing follows the same exact-name rule as in the other readers,
                        // and a mismatch throws before the finally releases the query.
                        val status = InvoiceStatus.valueOf(statusName)
                        val paidAt = if (cursor.isNull(paidAtColumn)) null else cursor.getLong(paidAtColumn)
                        val createdAt = cursor.getLong(createdAtColumn)
                        val updatedAt = cursor.getLong(updatedAtColumn)
                        val syncId = if (cursor.isNull(syncIdColumn)) null else cursor.getString(syncIdColumn)
                        // deletedAt is not checked here, so a row carrying a deletedAt value is
                        // still returned. Whether such rows appear depends on the query alone.
                        val deletedAt = if (cursor.isNull(deletedAtColumn)) null else cursor.getLong(deletedAtColumn)
                        // The Invoice holds only values copied out of the cursor, so it stays
                        // valid after the cursor is closed below.
                        Invoice(
                            id = id,
                            invoiceNumber = invoiceNumber,
                            sourceQuoteId = sourceQuoteId,
                            customerId = customerId,
                            customerName = customerName,
                            customerPhone = customerPhone,
                            customerEmail = customerEmail,
                            customerAddress = customerAddress,
                            invoiceDate = invoiceDate,
                            dueDate = dueDate,
                            vatEnabled = vatEnabled,
                            vatRate = vatRate,
                            discountType = discountType,
                            discountValue = discountValue,
                            subtotal = subtotal,
                            discountAmount = discountAmount,
                            vatAmount = vatAmount,
                            total = total,
                            notes = notes,
                            paymentTerms = paymentTerms,
                            status = status,
                            paidAt = paidAt,
                            createdAt = createdAt,
                            updatedAt = updatedAt,
                            syncId = syncId,
                            deletedAt = deletedAt,
                        )
                    } else {
                        // An empty result gives null, and the finally still closes the cursor and
                        // releases the query afterwards.
                        null
                    }
                } finally {
                    // The cursor is closed before the query is released, so the cursor obtained
                    // from the query is finished before the query is given up. Both steps run
                    // whether the read succeeded or threw.
                    cursor.close()
                    // Because the release happens in this finally, on success and on failure
                    // alike, finalize does nothing for mode 2.
                    query.release()
                }
            }

            // Mode 3 yields the same shape as mode 2 through readInvoice, whose Invoice? return is
            // widened to Any? here.
            3 -> readInvoice()

            else -> {
                // The fallback reads every row like mode 0 but releases the query afterwards. It
                // covers every mode outside 0 through 3, including negative values.
                val cursor = DBUtil.query(dao.db, query, false, null)
                try {
                    val idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    // The same name lookups as the other readers; the order of these lines does
                    // not matter because each index is used only by name in the loop below.
                    val invoiceNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceNumber")
                    val sourceQuoteIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sourceQuoteId")
                    val customerIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
                    val customerNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
                    val customerPhoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
                    val customerEmailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
                    val customerAddressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
                    val invoiceDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceDate")
                    val dueDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dueDate")
                    val vatEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
                    val vatRateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
                    val discountTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
                    val discountValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
                    val subtotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
                    val discountAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
                    val vatAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
                    val totalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "total")
                    val notesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
                    val paymentTermsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
                    val statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                    val paidAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paidAt")
                    val createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
                    val updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                    val syncIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
                    val deletedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
                    // Sized the same way as in mode 0: the capacity equals the row count, so 0
                    // rows give an empty list.
                    val destination = ArrayList<Invoice>(cursor.count)
                    // Rows are visited in cursor order and appended in that order, so whatever
                    // ordering the query applies is the order callers see.
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        val invoiceNumber = cursor.getString(invoiceNumberColumn)
                        val sourceQuoteId = if (cursor.isNull(sourceQuoteIdColumn)) null else cursor.getLong(sourceQuoteIdColumn)
                        val customerId = if (cursor.isNull(customerIdColumn)) null else cursor.getLong(customerIdColumn)
                        val customerName = cursor.getString(customerNameColumn)
                        val customerPhone = cursor.getString(customerPhoneColumn)
                        val customerEmail = if (cursor.isNull(customerEmailColumn)) null else cursor.getString(customerEmailColumn)
                        val customerAddress = if (cursor.isNull(customerAddressColumn)) null else cursor.getString(customerAddressColumn)
                        val invoiceDate = cursor.getLong(invoiceDateColumn)
                        val dueDate = cursor.getLong(dueDateColumn)
                        val vatEnabled = cursor.getInt(vatEnabledColumn) != 0
                        val vatRate = cursor.getDouble(vatRateColumn)
                        val discountTypeName = cursor.getString(discountTypeColumn)
                        // The discount conversion runs once per row, so a list of n rows makes n
                        // converter calls.
                        val discountType = Converters.toDiscountType(discountTypeName)
                        val discountValue = cursor.getDouble(discountValueColumn)
                        val subtotal = cursor.getDouble(subtotalColumn)
                        val discountAmount = cursor.getDouble(discountAmountColumn)
                        val vatAmount = cursor.getDouble(vatAmountColumn)
                        val total = cursor.getDouble(totalColumn)
                        val notes = if (cursor.isNull(notesColumn)) null else cursor.getString(notesColumn)
                        val paymentTerms = if (cursor.isNull(paymentTermsColumn)) null else cursor.getString(paymentTermsColumn)
                        val statusName = cursor.getString(statusColumn)
                        // One row with an unknown status name stops the whole list read, and the
                        // rows decoded before it are discarded with the list.
                        val status = InvoiceStatus.valueOf(statusName)
                        val paidAt = if (cursor.isNull(paidAtColumn)) null else cursor.getLong(paidAtColumn)
                        val createdAt = cursor.getLong(createdAtColumn)
                        val updatedAt = cursor.getLong(updatedAtColumn)
                        val syncId = if (cursor.isNull(syncIdColumn)) null else cursor.getString(syncIdColumn)
                        // Rows with a deletedAt value are not filtered out here; the query alone
                        // decides whether they are included.
                        val deletedAt = if (cursor.isNull(deletedAtColumn)) null else cursor.getLong(deletedAtColumn)
                        destination.add(
                            Invoice(
                                id = id,
                                invoiceNumber = invoiceNumber,
                                sourceQuoteId = sourceQuoteId,
                                customerId = customerId,
                                customerName = customerName,
                                customerPhone = customerPhone,
                                customerEmail = customerEmail,
                                customerAddress = customerAddress,
                                invoiceDate = invoiceDate,
                                dueDate = dueDate,
                                vatEnabled = vatEnabled,
                                vatRate = vatRate,
                                discountType = discountType,
                                discountValue = discountValue,
                                subtotal = subtotal,
                                discountAmount = discountAmount,
                                vatAmount = vatAmount,
                                total = total,
                                notes = notes,
                                paymentTerms = paymentTerms,
                                status = status,
                                paidAt = paidAt,
                                createdAt = createdAt,
                                updatedAt = updatedAt,
                                syncId = syncId,
                                deletedAt = deletedAt,
                            ),
                        )
                    }
                    // The list is returned after the finally has closed the cursor and released
                    // the query. Its Invoice objects do not depend on the cursor, so they stay
                    // usable.
                    destination
                } finally {
                    // The cursor is closed first and the query released second, in the same order
                    // as in mode 2.
                    cursor.close()
                    // Because the release is in finally, an exception from any column read still
                    // gives the query back. finalize skips the fallback mode, so the query is
                    // released only here.
                    query.release()
                }
            }
        }
    }

    /**
     * Typed single-row reader used by mode 3. It opens a cursor on the query and builds an Invoice
     * from the first row, or returns null when there are no rows. In both cases it closes the
     * cursor and releases the query before returning.
     */
    private fun readInvoice(): Invoice? {
        // This is called only from call with mode 3, so it works on that instance's query and dao.
        val cursor = DBUtil.query(dao.db, query, false, null)
        try {
            // These 26 lookups mirror the other readers exactly; a column missing from this list
            // would leave the matching Invoice parameter without a value.
            val idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val invoiceNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceNumber")
            val sourceQuoteIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sourceQuoteId")
            val customerIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerId")
            val customerNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerName")
            val customerPhoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerPhone")
            val customerEmailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerEmail")
            val customerAddressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customerAddress")
            val invoiceDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceDate")
            val dueDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dueDate")
            val vatEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatEnabled")
            val vatRateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatRate")
            val discountTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountType")
            val discountValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountValue")
            val subtotalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal")
            val discountAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount")
            val vatAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount")
            val totalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "total")
            val notesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notes")
            val paymentTermsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paymentTerms")
            val statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status")
            val paidAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paidAt")
            val createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
            val updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
            val syncIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncId")
            val deletedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt")
            // The if expression supplies the return value. The finally runs after that value is
            // computed but before the method actually returns.
            return if (cursor.moveToFirst()) {
                val id = cursor.getLong(idColumn)
                val invoiceNumber = cursor.getString(invoiceNumberColumn)
                val sourceQuoteId = if (cursor.isNull(sourceQuoteIdColumn)) null else cursor.getLong(sourceQuoteIdColumn)
                val customerId = if (cursor.isNull(customerIdColumn)) null else cursor.getLong(customerIdColumn)
                val customerName = cursor.getString(customerNameColumn)
                val customerPhone = cursor.getString(customerPhoneColumn)
                // customerEmail stays nullable here just as in the call branches, so all readers
                // agree on which fields may be null.
                val customerEmail = if (cursor.isNull(customerEmailColumn)) null else cursor.getString(customerEmailColumn)
                val customerAddress = if (cursor.isNull(customerAddressColumn)) null else cursor.getString(customerAddressColumn)
                val invoiceDate = cursor.getLong(invoiceDateColumn)
                val dueDate = cursor.getLong(dueDateColumn)
                // Any non-zero stored value turns VAT on for this Invoice.
                val vatEnabled = cursor.getInt(vatEnabledColumn) != 0
                val vatRate = cursor.getDouble(vatRateColumn)
                val discountTypeName = cursor.getString(discountTypeColumn)
                // The discount type comes from the same converter as in call's branches, so both
                // paths produce the same discountType for the same stored text.
                val discountType = Converters.toDiscountType(discountTypeName)
                val discountValue = cursor.getDouble(discountValueColumn)
                val subtotal = cursor.getDouble(subtotalColumn)
                val discountAmount = cursor.getDouble(discountAmountColumn)
                val vatAmount = cursor.getDouble(vatAmountColumn)
                val total = cursor.getDouble(totalColumn)
                val notes = if (cursor.isNull(notesColumn)) null else cursor.getString(notesColumn)
                val paymentTerms = if (cursor.isNull(paymentTermsColumn)) null else cursor.getString(paymentTermsColumn)
                val statusName = cursor.getString(statusColumn)
                // An unknown name throws here as well, propagating out of call for mode 3 after
                // the cursor is closed and the query released.
                val status = InvoiceStatus.valueOf(statusName)
                val paidAt = if (cursor.isNull(paidAtColumn)) null else cursor.getLong(paidAtColumn)
                val createdAt = cursor.getLong(createdAtColumn)
                val updatedAt = cursor.getLong(updatedAtColumn)
                val syncId = if (cursor.isNull(syncIdColumn)) null else cursor.getString(syncIdColumn)
                // deletedAt is the last value read before the Invoice is built; its null state is
                // passed on unchanged.
                val deletedAt = if (cursor.isNull(deletedAtColumn)) null else cursor.getLong(deletedAtColumn)
                // Every value has already been read from the cursor, so building the Invoice does
                // not touch the cursor.
                Invoice(
                    id = id,
                    invoiceNumber = invoiceNumber,
                    sourceQuoteId = sourceQuoteId,
                    customerId = customerId,
                    customerName = customerName,
                    customerPhone = customerPhone,
                    customerEmail = customerEmail,
                    customerAddress = customerAddress,
                    invoiceDate = invoiceDate,
                    dueDate = dueDate,
                    vatEnabled = vatEnabled,
                    vatRate = vatRate,
                    discountType = discountType,
                    discountValue = discountValue,
                    subtotal = subtotal,
                    discountAmount = discountAmount,
                    vatAmount = vatAmount,
                    total = total,
                    notes = notes,
                    paymentTerms = paymentTerms,
                    status = status,
                    paidAt = paidAt,
                    createdAt = createdAt,
                    updatedAt = updatedAt,
                    syncId = syncId,
                    deletedAt = deletedAt,
                )
            } else {
                // An empty result returns null after the finally below has run.
                null
            }
        } finally {
            // Closing the cursor first keeps the same close-then-release order used by modes 2 and
            // the fallback.
            cursor.close()
            // This release is the reason finalize has nothing to do for mode 3.
            query.release()
        }
    }

    // Observed queries (modes 0 and 1) keep their statement until the task is collected.
    protected fun finalize() {
        // finalize chooses by mode whether anything is left to release. Only modes 0 and 1 leave
        // the query unreleased after call, so only they release it here.
        when (mode) {
            // This runs when the task is collected, not when call ends, so the query stays held
            // for as long as the task is reachable.
            0 -> query.release()
            // Mode 1 follows the same rule as mode 0: call only closed its cursors, so the query
            // is released here instead.
            1 -> query.release()
            // Mode 2 already released the query in call's finally, so releasing again here would
            // hand the same query back a second time.
            2 -> Unit
            // Mode 3 releases inside readInvoice and the fallback inside its own finally, so
            // finalize has nothing left to do for either.
            3 -> Unit
            else -> Unit
        }
    }
}
