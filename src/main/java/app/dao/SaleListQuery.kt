/*
 * Turns the rows of a prepared Room query into Sale objects, with an integer mode choosing both
 * the shape of the result and when the query is released. SaleListQuery is a Callable. Its call()
 * gets the RoomDatabase from the owning SaleDao, runs the stored RoomSQLiteQuery, looks up the
 * twenty column positions by name, and copies each row field by field into the Sale constructor.
 * Modes 0, 1 and 2 return the first row as a Sale, or null when there is none. Mode 3 and all
 * other modes return an ArrayList<Sale>. Every branch closes its cursor in a finally block. Modes
 * 1 to 3 also release the query there, while modes 0 and 4 leave that to finalize().
 */
package app.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.db.CursorUtil
import app.db.DBUtil
import app.db.Converters
import app.model.DiscountType
import app.model.PaymentMethod
import com.lorrivex.quickquote.data.db.entity.Sale
import java.util.concurrent.Callable

/**
 * One Callable class serves five result shapes by switching on mode, and call() is typed Any?, so
 * the caller must cast the result back to Sale? or ArrayList<Sale> to match the mode it passed.
 * Passing the wrong mode for a cast gives a ClassCastException at the caller, not here.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class SaleListQuery(
    val dao: SaleDao,
    val query: RoomSQLiteQuery,
    val mode: Int,
) : Callable<Any?> {
    /**
     * Every branch follows the same order: fetch the database from the DAO, open a cursor, look up
     * the column indexes, read the rows, return, then close the cursor in finally. Any exception
     * thrown while reading leaves call() only after that finally has run.
     */
    override fun call(): Any? {
        // mode picks the branch. Any value other than 0, 1, 2 or 3 falls into the else branch. For
        // example, both mode 4 and mode 9 return a full list.
        when (this.mode) {
            // Mode 0 returns a single Sale or null and does not release the query at the end of
            // call(). That lets the same instance run call() again with the same bound arguments,
            // and finalize() releases the query later.
            0 -> {
                // __db is the RoomDatabase held by the DAO. Each branch reads it at the moment
                // call() runs, not when this object is constructed.
                val _db: RoomDatabase = this.dao.__db
                // The cursor is opened before the try block. If the query itself fails, no cursor
                // exists and there is nothing to close. Once the cursor is open, the finally below
                // is responsible for closing it on every path.
                val _cursor: Cursor = DBUtil.query(_db, this.query, false, null)
                try {
                    // Each index is looked up by column name once, before any row is read. So the
                    // order of columns in the SELECT does not matter, and the per-row reads below
                    // reuse a plain integer position instead of searching names again.
                    val _cursorIndexOfId: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfSaleNumber: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "saleNumber")
                    val _cursorIndexOfCustomerId: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "customerId")
                    val _cursorIndexOfCustomerName: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "customerName")
                    val _cursorIndexOfSaleDate: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "saleDate")
                    val _cursorIndexOfVatEnabled: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "vatEnabled")
                    val _cursorIndexOfVatRate: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "vatRate")
                    val _cursorIndexOfDiscountType: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "discountType")
                    val _cursorIndexOfDiscountValue: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "discountValue")
                    val _cursorIndexOfSubtotal: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal")
                    val _cursorIndexOfDiscountAmount: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount")
                    val _cursorIndexOfVatAmount: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "vatAmount")
                    val _cursorIndexOfTotal: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "total")
                    val _cursorIndexOfPaymentMethod: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod")
                    val _cursorIndexOfNotes: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "notes")
                    val _cursorIndexOfCreatedAt: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt")
                    val _cursorIndexOfAmountTendered: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "amountTendered")
                    val _cursorIndexOfChangeGiven: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "changeGiven")
                    // syncId and deletedAt are looked up here like the other columns, but both are
                    // read later behind isNull checks because either can hold NULL.
                    val _cursorIndexOfSyncId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncId")
                    val _cursorIndexOfDeletedAt: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt")
                    // _result is a val that is assigned exactly once in each arm of the if, so the
                    // compiler ensures it is set before the return. moveToFirst returns false for
                    // an empty result, which gives null. When several rows match, only the first
                    // is read and the rest are ignored.
                    val _result: Sale?
                    if (_cursor.moveToFirst()) {
                        // id is read with getLong and no isNull check, so the column is expected
                        // to hold a value in every row.
                        val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                        // saleNumber and customerName are NOT NULL columns, so they are read
                        // without an isNull check.
                        val _tmpSaleNumber: String = _cursor.getString(_cursorIndexOfSaleNumber)
                        // customerId may be NULL. getLong cannot express NULL, so isNull is
                        // checked first, and a sale with no customer gets Kotlin null rather than
                        // an id of 0.
                        val _tmpCustomerId: Long?
                        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                            _tmpCustomerId = null
                        } else {
                            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId)
                        }
                        val _tmpCustomerName: String = _cursor.getString(_cursorIndexOfCustomerName)
                        // saleDate and, further down, createdAt stay as raw Long values. No
                        // conversion to a date or time type happens in this class.
                        val _tmpSaleDate: Long = _cursor.getLong(_cursorIndexOfSaleDate)
                        // SQLite has no boolean type, so the flag is stored as an integer and any
                        // nonzero value counts as true. For example, 1 gives true, 0 gives false,
                        // and a stray 2 also gives true.
                        val _tmpVatEnabled: Boolean = _cursor.getInt(_cursorIndexOfVatEnabled) != 0
                        // vatRate and the money columns come back as Double exactly as stored.
                        // Nothing is rounded or recomputed, so total is whatever was saved, not
                        // subtotal minus discountAmount plus vatAmount worked out here.
                        val _tmpVatRate: Double = _cursor.getDouble(_cursorIndexOfVatRate)
                        // discountType is stored as text and mapped through the project's
                        // Converters.toDiscountType, while paymentMethod below goes through the
                        // enum's own valueOf. Any change to how either enum is written to the
                        // table must be matched by the read that belongs to it.
                        val _tmp: String = _cursor.getString(_cursorIndexOfDiscountType)
                        val _tmpDiscountType: DiscountType = Converters.toDiscountType(_tmp)
                        val _tmpDiscountValue: Double = _cursor.getDouble(_cursorIndexOfDiscountValue)
                        val _tmpSubtotal: Double = _cursor.getDouble(_cursorIndexOfSubtotal)
                        val _tmpDiscountAmount: Double = _cursor.getDouble(_cursorIndexOfDiscountAmount)
                        val _tmpVatAmount: Double = _cursor.getDouble(_cursorIndexOfVatAmount)
                        val _tmpTotal: Double = _cursor.getDouble(_cursorIndexOfTotal)
                        val _tmp_1: String = _cursor.getString(_cursorIndexOfPaymentMethod)
                        // PaymentMethod.valueOf needs the stored text to match a constant name
                        // exactly, case included. Any other text throws IllegalArgumentException,
                        // which leaves call() after the finally has closed the cursor. Renaming a
                        // PaymentMethod constant therefore stops older rows from being read.
                        val _tmpPaymentMethod: PaymentMethod = PaymentMethod.valueOf(_tmp_1)
                        // notes may be NULL. The isNull check keeps a missing note as null,
                        // distinct from a note that is an empty string.
                        val _tmpNotes: String?
                        if (_cursor.isNull(_cursorIndexOfNotes)) {
                            _tmpNotes = null
                        } else {
                            _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
                        }
                        val _tmpCreatedAt: Long = _cursor.getLong(_cursorIndexOfCreatedAt)
                        // amountTendered and changeGiven are checked separately, so a row can
                        // carry one of them and leave the other null. Each NULL stays null rather
                        // than turning into 0.0.
                        val _tmpAmountTendered: Double?
                        if (_cursor.isNull(_cursorIndexOfAmountTendered)) {
                            _tmpAmountTendered = null
                        } else {
                            _tmpAmountTendered = _cursor.getDouble(_cursorIndexOfAmountTendered)
                        }
                        val _tmpChangeGiven: Double?
                        if (_cursor.isNull(_cursorIndexOfChangeGiven)) {
                            _tmpChangeGiven = null
                        } else {
                            _tmpChangeGiven = _cursor.getDouble(_cursorIndexOfChangeGiven)
                        }
                        // syncId stays null when the column is NULL. The value is passed through
                        // to Sale unchanged, with no parsing or checking here.
                        val _tmpSyncId: String?
                        if (_cursor.isNull(_cursorIndexOfSyncId)) {
                            _tmpSyncId = null
                        } else {
                            _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId)
                        }
                        // deletedAt is nullable like the others. This branch returns the row
                        // whether or not it holds a value, so any filtering on it must come from
                        // the query's own SQL.
                        val _tmpDeletedAt: Long?
                        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                            _tmpDeletedAt = null
                        } else {
                            _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt)
                        }
                        // Arguments go to Sale by position. Adding, removing or reordering a Sale
                        // constructor parameter means updating this call, the one in each of the
                        // other four branches, and the matching index lookups.
                        _result = Sale(_tmpId, _tmpSaleNumber, _tmpCustomerId, _tmpCustomerName,
                            _tmpSaleDate, _tmpVatEnabled, _tmpVatRate, _tmpDiscountType,
                            _tmpDiscountValue, _tmpSubtotal, _tmpDiscountAmount, _tmpVatAmount,
                            _tmpTotal, _tmpPaymentMethod, _tmpNotes, _tmpCreatedAt,
                            _tmpAmountTendered, _tmpChangeGiven, _tmpSyncId, _tmpDeletedAt)
                    } else {
                        // An empty result gives null instead of an exception, so every caller of
                        // mode 0 must handle a missing sale.
                        _result = null
                    }
                    // return inside try still runs the finally. The cursor is closed only after
                    // _result has been fully built from values already read out of it.
                    return _result
                } finally {
                    // Only the cursor is closed in mode 0. The query stays held so that a later
                    // call() can run it again.
                    _cursor.close()
                }
            }
            // Mode 1 reads the same single-row shape as mode 0 but releases the query in finally,
            // so an instance in this mode is meant to have call() run once.
            1 -> {
                val _db_1: RoomDatabase = this.dao.__db
                // Each branch opens its own cursor from the same stored query. Index values and
                // temporaries are not shared between branches.
                val _cursor_1: Cursor = DBUtil.query(_db_1, this.query, false, null)
                try {
                    // Indexes are looked up again for this cursor, by the same twenty names as
                    // mode 0, so renaming a column means changing it in every branch.
                    val _cursorIndexOfId_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "id")
                    val _cursorIndexOfSaleNumber_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "saleNumber")
                    val _cursorIndexOfCustomerId_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "customerId")
                    val _cursorIndexOfCustomerName_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "customerName")
                    val _cursorIndexOfSaleDate_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "saleDate")
                    val _cursorIndexOfVatEnabled_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "vatEnabled")
                    val _cursorIndexOfVatRate_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "vatRate")
                    val _cursorIndexOfDiscountType_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "discountType")
                    val _cursorIndexOfDiscountValue_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "discountValue")
                    val _cursorIndexOfSubtotal_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "subtotal")
                    val _cursorIndexOfDiscountAmount_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "discountAmount")
                    val _cursorIndexOfVatAmount_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "vatAmount")
                    val _cursorIndexOfTotal_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "total")
                    val _cursorIndexOfPaymentMethod_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "paymentMethod")
                    val _cursorIndexOfNotes_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "notes")
                    val _cursorIndexOfCreatedAt_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "createdAt")
                    val _cursorIndexOfAmountTendered_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "amountTendered")
                    val _cursorIndexOfChangeGiven_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "changeGiven")
                    val _cursorIndexOfSyncId_1: Int = CursorUtil.getColumnIndexOrThrow(_cursor_1, "syncId")
                    val _cursorIndexOfDeletedAt_1: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_1, "deletedAt")
                    // As in mode 0, an empty result gives null and only the first of several rows
                    // becomes the Sale.
                    val _result_1: Sale?
                    if (_cursor_1.moveToFirst()) {
                        val _tmpId_1: Long = _cursor_1.getLong(_cursorIndexOfId_1)
                        val _tmpSaleNumber_1: String = _cursor_1.getString(_cursorIndexOfSaleNumber_1)
                        val _tmpCustomerId_1: Long?
                        if (_cursor_1.isNull(_cursorIndexOfCustomerId_1)) {
                            _tmpCustomerId_1 = null
                        } else {
                            _tmpCustomerId_1 = _cursor_1.getLong(_cursorIndexOfCustomerId_1)
                        }
                        val _tmpCustomerName_1: String =
                            _cursor_1.getString(_cursorIndexOfCustomerName_1)
                        val _tmpSaleDate_1: Long = _cursor_1.getLong(_cursorIndexOfSaleDate_1)
                        // The integer is compared with 0. For example, a stored 0 gives false, but
                        // vatRate and vatAmount are still read as stored and not set to zero here.
                        val _tmpVatEnabled_1: Boolean =
                            _cursor_1.getInt(_cursorIndexOfVatEnabled_1) != 0
                        val _tmpVatRate_1: Double = _cursor_1.getDouble(_cursorIndexOfVatRate_1)
                        val _tmp_2: String = _cursor_1.getString(_cursorIndexOfDiscountType_1)
                        // The discount type string goes through the shared
                        // Converters.toDiscountType, so this branch and the others always map it
                        // the same way.
                        val _tmpDiscountType_1: DiscountType = Converters.toDiscountType(_tmp_2)
                        val _tmpDiscountValue_1: Double =
                            _cursor_1.getDouble(_cursorIndexOfDiscountValue_1)
                        val _tmpSubtotal_1: Double = _cursor_1.getDouble(_cursorIndexOfSubtotal_1)
                        val _tmpDiscountAmount_1: Double =
                            _cursor_1.getDouble(_cursorIndexOfDiscountAmount_1)
                        val _tmpVatAmount_1: Double = _cursor_1.getDouble(_cursorIndexOfVatAmount_1)
                        val _tmpTotal_1: Double = _cursor_1.getDouble(_cursorIndexOfTotal_1)
                        val _tmp_3: String = _cursor_1.getString(_cursorIndexOfPaymentMethod_1)
                        // A stored payment method that matches no constant name throws here, and
                        // the finally still closes the cursor and releases the query.
                        val _tmpPaymentMethod_1: PaymentMethod = PaymentMethod.valueOf(_tmp_3)
                        val _tmpNotes_1: String?
                        if (_cursor_1.isNull(_cursorIndexOfNotes_1)) {
                            _tmpNotes_1 = null
                        } else {
                            _tmpNotes_1 = _cursor_1.getString(_cursorIndexOfNotes_1)
                        }
                        val _tmpCreatedAt_1: Long = _cursor_1.getLong(_cursorIndexOfCreatedAt_1)
                        val _tmpAmountTendered_1: Double?
                        if (_cursor_1.isNull(_cursorIndexOfAmountTendered_1)) {
                            _tmpAmountTendered_1 = null
                        } else {
                            // getDouble runs only after isNull has ruled out NULL, so an unset
                            // tendered amount stays null and is not read as 0.0.
                            _tmpAmountTendered_1 = _cursor_1.getDouble(_cursorIndexOfAmountTendered_1)
                        }
                        val _tmpChangeGiven_1: Double?
                        if (_cursor_1.isNull(_cursorIndexOfChangeGiven_1)) {
                            _tmpChangeGiven_1 = null
                        } else {
                            _tmpChangeGiven_1 = _cursor_1.getDouble(_cursorIndexOfChangeGiven_1)
                        }
                        val _tmpSyncId_1: String?
                        if (_cursor_1.isNull(_cursorIndexOfSyncId_1)) {
                            _tmpSyncId_1 = null
                        } else {
                            _tmpSyncId_1 = _cursor_1.getString(_cursorIndexOfSyncId_1)
                        }
                        val _tmpDeletedAt_1: Long?
                        if (_cursor_1.isNull(_cursorIndexOfDeletedAt_1)) {
                            _tmpDeletedAt_1 = null
                        } else {
                            _tmpDeletedAt_1 = _cursor_1.getLong(_cursorIndexOfDeletedAt_1)
                        }
                        // Same positional order as the Sale built in mode 0. A mismatch between
                        // branches would give different objects for the same row.
                        _result_1 = Sale(_tmpId_1, _tmpSaleNumber_1, _tmpCustomerId_1,
                            _tmpCustomerName_1, _tmpSaleDate_1, _tmpVatEnabled_1, _tmpVatRate_1,
                            _tmpDiscountType_1, _tmpDiscountValue_1, _tmpSubtotal_1,
                            _tmpDiscountAmount_1, _tmpVatAmount_1, _tmpTotal_1, _tmpPaymentMethod_1,
                            _tmpNotes_1, _tmpCreatedAt_1, _tmpAmountTendered_1, _tmpChangeGiven_1,
                            _tmpSyncId_1, _tmpDeletedAt_1)
                    } else {
                        _result_1 = null
                    }
                    // _result_1 is either a fully built Sale or null, never half-filled, because
                    // an exception during the reads skips this return.
                    return _result_1
                } finally {
                    _cursor_1.close()
                    // Release comes after close, so the cursor is finished before the query's
                    // bindings are freed. Both steps run even when a column lookup or valueOf
                    // throws.
                    this.query.release()
                }
            }
            // Mode 2 behaves like mode 1: it reads the first row or returns null, then closes the
            // cursor and releases the query once call() ends.
            2 -> {
                val _db_2: RoomDatabase = this.dao.__db
                // The query runs again from its stored bindings. Nothing in this branch changes
                // the query's arguments before running it.
                val _cursor_2: Cursor = DBUtil.query(_db_2, this.query, false, null)
                try {
                    val _cursorIndexOfId_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "id")
                    val _cursorIndexOfSaleNumber_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "saleNumber")
                    val _cursorIndexOfCustomerId_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "customerId")
                    val _cursorIndexOfCustomerName_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "customerName")
                    val _cursorIndexOfSaleDate_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "saleDate")
                    val _cursorIndexOfVatEnabled_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "vatEnabled")
                    val _cursorIndexOfVatRate_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "vatRate")
                    val _cursorIndexOfDiscountType_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "discountType")
                    val _cursorIndexOfDiscountValue_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "discountValue")
                    val _cursorIndexOfSubtotal_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "subtotal")
                    val _cursorIndexOfDiscountAmount_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "discountAmount")
                    val _cursorIndexOfVatAmount_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "vatAmount")
                    val _cursorIndexOfTotal_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "total")
                    val _cursorIndexOfPaymentMethod_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "paymentMethod")
                    val _cursorIndexOfNotes_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "notes")
                    val _cursorIndexOfCreatedAt_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "createdAt")
                    val _cursorIndexOfAmountTendered_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "amountTendered")
                    val _cursorIndexOfChangeGiven_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "changeGiven")
                    val _cursorIndexOfSyncId_2: Int = CursorUtil.getColumnIndexOrThrow(_cursor_2, "syncId")
                    val _cursorIndexOfDeletedAt_2: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_2, "deletedAt")
                    // If moveToFirst returns false the else arm below sets null. Otherwise only
                    // row 0 is turned into a Sale.
                    val _result_2: Sale?
                    if (_cursor_2.moveToFirst()) {
                        val _tmpId_2: Long = _cursor_2.getLong(_cursorIndexOfId_2)
                        val _tmpSaleNumber_2: String = _cursor_2.getString(_cursorIndexOfSaleNumber_2)
                        val _tmpCustomerId_2: Long?
                        if (_cursor_2.isNull(_cursorIndexOfCustomerId_2)) {
                            _tmpCustomerId_2 = null
                        } else {
                            _tmpCustomerId_2 = _cursor_2.getLong(_cursorIndexOfCustomerId_2)
                        }
                        val _tmpCustomerName_2: String =
                            _cursor_2.getString(_cursorIndexOfCustomerName_2)
                        val _tmpSaleDate_2: Long = _cursor_2.getLong(_cursorIndexOfSaleDate_2)
                        // For example, a stored 1 gives true and a stored 0 gives false. No other
                        // field's value depends on this flag during the read.
                        val _tmpVatEnabled_2: Boolean =
                            _cursor_2.getInt(_cursorIndexOfVatEnabled_2) != 0
                        val _tmpVatRate_2: Double = _cursor_2.getDouble(_cursorIndexOfVatRate_2)
                        val _tmp_4: String = _cursor_2.getString(_cursorIndexOfDiscountType_2)
                        val _tmpDiscountType_2: DiscountType = Converters.toDiscountType(_tmp_4)
                        val _tmpDiscountValue_2: Double =
                            _cursor_2.getDouble(_cursorIndexOfDiscountValue_2)
                        val _tmpSubtotal_2: Double = _cursor_2.getDouble(_cursorIndexOfSubtotal_2)
                        val _tmpDiscountAmount_2: Double =
                            _cursor_2.getDouble(_cursorIndexOfDiscountAmount_2)
                        val _tmpVatAmount_2: Double = _cursor_2.getDouble(_cursorIndexOfVatAmount_2)
                        val _tmpTotal_2: Double = _cursor_2.getDouble(_cursorIndexOfTotal_2)
                        val _tmp_5: String = _cursor_2.getString(_cursorIndexOfPaymentMethod_2)
                        // The exact-name rule of valueOf applies here too. Text that names no
                        // constant fails the whole call.
                        val _tmpPaymentMethod_2: PaymentMethod = PaymentMethod.valueOf(_tmp_5)
                        val _tmpNotes_2: String?
                        if (_cursor_2.isNull(_cursorIndexOfNotes_2)) {
                            _tmpNotes_2 = null
                        } else {
                            _tmpNotes_2 = _cursor_2.getString(_cursorIndexOfNotes_2)
                        }
                        val _tmpCreatedAt_2: Long = _cursor_2.getLong(_cursorIndexOfCreatedAt_2)
                        val _tmpAmountTendered_2: Double?
                        if (_cursor_2.isNull(_cursorIndexOfAmountTendered_2)) {
                            _tmpAmountTendered_2 = null
                        } else {
                            _tmpAmountTendered_2 = _cursor_2.getDouble(_cursorIndexOfAmountTendered_2)
                        }
                        val _tmpChangeGiven_2: Double?
                        if (_cursor_2.isNull(_cursorIndexOfChangeGiven_2)) {
                            _tmpChangeGiven_2 = null
                        } else {
                            _tmpChangeGiven_2 = _cursor_2.getDouble(_cursorIndexOfChangeGiven_2)
                        }
                        val _tmpSyncId_2: String?
                        if (_cursor_2.isNull(_cursorIndexOfSyncId_2)) {
                            _tmpSyncId_2 = null
                        } else {
                            _tmpSyncId_2 = _cursor_2.getString(_cursorIndexOfSyncId_2)
                        }
                        // deletedAt is kept as a nullable Long timestamp value and passed through
                        // to Sale without any check.
                        val _tmpDeletedAt_2: Long?
                        if (_cursor_2.isNull(_cursorIndexOfDeletedAt_2)) {
                            _tmpDeletedAt_2 = null
                        } else {
                            _tmpDeletedAt_2 = _cursor_2.getLong(_cursorIndexOfDeletedAt_2)
                        }
                        // The constructor order matches the other branches, so a Sale from mode 2
                        // equals one built by mode 0 or 1 for the same row.
                        _result_2 = Sale(_tmpId_2, _tmpSaleNumber_2, _tmpCustomerId_2,
                            _tmpCustomerName_2, _tmpSaleDate_2, _tmpVatEnabled_2, _tmpVatRate_2,
                            _tmpDiscountType_2, _tmpDiscountValue_2, _tmpSubtotal_2,
                            _tmpDiscountAmount_2, _tmpVatAmount_2, _tmpTotal_2, _tmpPaymentMethod_2,
                            _tmpNotes_2, _tmpCreatedAt_2, _tmpAmountTendered_2, _tmpChangeGiven_2,
                            _tmpSyncId_2, _tmpDeletedAt_2)
                    } else {
                        _result_2 = null
                    }
                    // The return value is settled before the finally runs, so closing the cursor
                    // and releasing the query cannot change it.
                    return _result_2
                } finally {
                    _cursor_2.close()
                    // After this release the instance cannot serve another call() on the same
                    // query.
                    this.query.release()
                }
            }
            // Mode 3 turns every row into a Sale and releases the query when done, so it is a
            // one-time read of the full result.
            3 -> {
                val _db_3: RoomDatabase = this.dao.__db
                val _cursor_3: Cursor = DBUtil.query(_db_3, this.query, false, null)
                try {
                    val _cursorIndexOfId_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "id")
                    val _cursorIndexOfSaleNumber_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "saleNumber")
                    val _cursorIndexOfCustomerId_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "customerId")
                    val _cursorIndexOfCustomerName_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "customerName")
                    val _cursorIndexOfSaleDate_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "saleDate")
                    val _cursorIndexOfVatEnabled_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "vatEnabled")
                    val _cursorIndexOfVatRate_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "vatRate")
                    val _cursorIndexOfDiscountType_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "discountType")
                    val _cursorIndexOfDiscountValue_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "discountValue")
                    val _cursorIndexOfSubtotal_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "subtotal")
                    val _cursorIndexOfDiscountAmount_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "discountAmount")
                    val _cursorIndexOfVatAmount_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "vatAmount")
                    val _cursorIndexOfTotal_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "total")
                    val _cursorIndexOfPaymentMethod_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "paymentMethod")
                    val _cursorIndexOfNotes_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "notes")
                    val _cursorIndexOfCreatedAt_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "createdAt")
                    val _cursorIndexOfAmountTendered_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "amountTendered")
                    val _cursorIndexOfChangeGiven_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "changeGiven")
                    val _cursorIndexOfSyncId_3: Int = CursorUtil.getColumnIndexOrThrow(_cursor_3, "syncId")
                    val _cursorIndexOfDeletedAt_3: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_3, "deletedAt")
                    // The capacity comes from getCount, so the list does not grow while it is
                    // being filled. For example, 25 matching rows reserve 25 slots up front. With
                    // no rows the result is an empty list, never null.
                    val _result_3: ArrayList<Sale> = ArrayList<Sale>(_cursor_3.getCount())
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row 0 and the call after the last row returns false. Sales keep the order
                    // the query's SQL produced.
                    while (_cursor_3.moveToNext()) {
                        // _item is declared inside the loop and assigned once per pass, so each
                        // list entry is a separate Sale built from its own row.
                        val _item: Sale
                        val _tmpId_3: Long = _cursor_3.getLong(_cursorIndexOfId_3)
                        val _tmpSaleNumber_3: String = _cursor_3.getString(_cursorIndexOfSaleNumber_3)
                        val _tmpCustomerId_3: Long?
                        if (_cursor_3.isNull(_cursorIndexOfCustomerId_3)) {
                            _tmpCustomerId_3 = null
                        } else {
                            _tmpCustomerId_3 = _cursor_3.getLong(_cursorIndexOfCustomerId_3)
                        }
                        val _tmpCustomerName_3: String =
                            _cursor_3.getString(_cursorIndexOfCustomerName_3)
                        val _tmpSaleDate_3: Long = _cursor_3.getLong(_cursorIndexOfSaleDate_3)
                        val _tmpVatEnabled_3: Boolean =
                            _cursor_3.getInt(_cursorIndexOfVatEnabled_3) != 0
                        val _tmpVatRate_3: Double = _cursor_3.getDouble(_cursorIndexOfVatRate_3)
                        val _tmp_6: String = _cursor_3.getString(_cursorIndexOfDiscountType_3)
                        // Each row's discount type is converted on its own, so one bad value fails
                        // the whole list and no partial list is returned.
                        val _tmpDiscountType_3: DiscountType = Converters.toDiscountType(_tmp_6)
                        val _tmpDiscountValue_3: Double =
                            _cursor_3.getDouble(_cursorIndexOfDiscountValue_3)
                        val _tmpSubtotal_3: Double = _cursor_3.getDouble(_cursorIndexOfSubtotal_3)
                        val _tmpDiscountAmount_3: Double =
                            _cursor_3.getDouble(_cursorIndexOfDiscountAmount_3)
                        val _tmpVatAmount_3: Double = _cursor_3.getDouble(_cursorIndexOfVatAmount_3)
                        val _tmpTotal_3: Double = _cursor_3.getDouble(_cursorIndexOfTotal_3)
                        val _tmp_7: String = _cursor_3.getString(_cursorIndexOfPaymentMethod_3)
                        // valueOf runs once per row. A single row with unknown payment text aborts
                        // the loop, and the finally then closes the cursor and releases the query.
                        val _tmpPaymentMethod_3: PaymentMethod = PaymentMethod.valueOf(_tmp_7)
                        val _tmpNotes_3: String?
                        if (_cursor_3.isNull(_cursorIndexOfNotes_3)) {
                            _tmpNotes_3 = null
                        } else {
                            _tmpNotes_3 = _cursor_3.getString(_cursorIndexOfNotes_3)
                        }
                        val _tmpCreatedAt_3: Long = _cursor_3.getLong(_cursorIndexOfCreatedAt_3)
                        val _tmpAmountTendered_3: Double?
                        if (_cursor_3.isNull(_cursorIndexOfAmountTendered_3)) {
                            _tmpAmountTendered_3 = null
                        } else {
                            _tmpAmountTendered_3 = _cursor_3.getDouble(_cursorIndexOfAmountTendered_3)
                        }
                        val _tmpChangeGiven_3: Double?
                        if (_cursor_3.isNull(_cursorIndexOfChangeGiven_3)) {
                            _tmpChangeGiven_3 = null
                        } else {
                            _tmpChangeGiven_3 = _cursor_3.getDouble(_cursorIndexOfChangeGiven_3)
                        }
                        val _tmpSyncId_3: String?
                        if (_cursor_3.isNull(_cursorIndexOfSyncId_3)) {
                            _tmpSyncId_3 = null
                        } else {
                            _tmpSyncId_3 = _cursor_3.getString(_cursorIndexOfSyncId_3)
                        }
                        val _tmpDeletedAt_3: Long?
                        if (_cursor_3.isNull(_cursorIndexOfDeletedAt_3)) {
                            _tmpDeletedAt_3 = null
                        } else {
                            _tmpDeletedAt_3 = _cursor_3.getLong(_cursorIndexOfDeletedAt_3)
                        }
                        // The same positional constructor call as the single-row branches, applied
                        // to every row.
                        _item = Sale(_tmpId_3, _tmpSaleNumber_3, _tmpCustomerId_3, _tmpCustomerName_3,
                            _tmpSaleDate_3, _tmpVatEnabled_3, _tmpVatRate_3, _tmpDiscountType_3,
                            _tmpDiscountValue_3, _tmpSubtotal_3, _tmpDiscountAmount_3,
                            _tmpVatAmount_3, _tmpTotal_3, _tmpPaymentMethod_3, _tmpNotes_3,
                            _tmpCreatedAt_3, _tmpAmountTendered_3, _tmpChangeGiven_3, _tmpSyncId_3,
                            _tmpDeletedAt_3)
                        // Rows are appended in cursor order, so list index i holds cursor row i.
                        _result_3.add(_item)
                    }
                    // The finished list is returned, and only then does the finally close the
                    // cursor and release the query.
                    return _result_3
                } finally {
                    _cursor_3.close()
                    // After this release the instance is spent, just as in modes 1 and 2.
                    this.query.release()
                }
            }
            else -> {
                // Covers mode 4 and any other value not matched above. It returns a full list like
                // mode 3 but leaves the query held, so call() can run again, and finalize()
                // releases the query for mode 4.
                val _db_4: RoomDatabase = this.dao.__db
                val _cursor_4: Cursor = DBUtil.query(_db_4, this.query, false, null)
                // As in every branch, the try starts only after the cursor exists, so the finally
                // always has a real cursor to close.
                try {
                    // Column positions are looked up again for each call(), so a re-run of this
                    // branch works against the new cursor's layout.
                    val _cursorIndexOfId_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "id")
                    val _cursorIndexOfSaleNumber_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "saleNumber")
                    val _cursorIndexOfCustomerId_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "customerId")
                    val _cursorIndexOfCustomerName_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "customerName")
                    val _cursorIndexOfSaleDate_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "saleDate")
                    val _cursorIndexOfVatEnabled_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "vatEnabled")
                    val _cursorIndexOfVatRate_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "vatRate")
                    val _cursorIndexOfDiscountType_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "discountType")
                    val _cursorIndexOfDiscountValue_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "discountValue")
                    val _cursorIndexOfSubtotal_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "subtotal")
                    val _cursorIndexOfDiscountAmount_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "discountAmount")
                    val _cursorIndexOfVatAmount_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "vatAmount")
                    val _cursorIndexOfTotal_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "total")
                    val _cursorIndexOfPaymentMethod_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "paymentMethod")
                    val _cursorIndexOfNotes_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "notes")
                    val _cursorIndexOfCreatedAt_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "createdAt")
                    val _cursorIndexOfAmountTendered_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "amountTendered")
                    val _cursorIndexOfChangeGiven_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "changeGiven")
                    val _cursorIndexOfSyncId_4: Int = CursorUtil.getColumnIndexOrThrow(_cursor_4, "syncId")
                    val _cursorIndexOfDeletedAt_4: Int =
                        CursorUtil.getColumnIndexOrThrow(_cursor_4, "deletedAt")
                    // Capacity matches the row count of this run. A repeated call() builds a new
                    // list each time, sized for that run's rows.
                    val _result_4: ArrayList<Sale> = ArrayList<Sale>(_cursor_4.getCount())
                    // The loop reads every row from first to last, so a re-run that returns 0 rows
                    // gives an empty list.
                    while (_cursor_4.moveToNext()) {
                        val _item_1: Sale
                        val _tmpId_4: Long = _cursor_4.getLong(_cursorIndexOfId_4)
                        val _tmpSaleNumber_4: String = _cursor_4.getString(_cursorIndexOfSaleNumber_4)
                        val _tmpCustomerId_4: Long?
                        if (_cursor_4.isNull(_cursorIndexOfCustomerId_4)) {
                            _tmpCustomerId_4 = null
                        } else {
                            _tmpCustomerId_4 = _cursor_4.getLong(_cursorIndexOfCustomerId_4)
                        }
                        val _tmpCustomerName_4: String =
                            _cursor_4.getString(_cursorIndexOfCustomerName_4)
                        val _tmpSaleDate_4: Long = _cursor_4.getLong(_cursorIndexOfSaleDate_4)
                        val _tmpVatEnabled_4: Boolean =
                            _cursor_4.getInt(_cursorIndexOfVatEnabled_4) != 0
                        val _tmpVatRate_4: Double = _cursor_4.getDouble(_cursorIndexOfVatRate_4)
                        val _tmp_8: String = _cursor_4.getString(_cursorIndexOfDiscountType_4)
                        val _tmpDiscountType_4: DiscountType = Converters.toDiscountType(_tmp_8)
                        val _tmpDiscountValue_4: Double =
                            _cursor_4.getDouble(_cursorIndexOfDiscountValue_4)
                        val _tmpSubtotal_4: Double = _cursor_4.getDouble(_cursorIndexOfSubtotal_4)
                        val _tmpDiscountAmount_4: Double =
                            _cursor_4.getDouble(_cursorIndexOfDiscountAmount_4)
                        val _tmpVatAmount_4: Double = _cursor_4.getDouble(_cursorIndexOfVatAmount_4)
                        val _tmpTotal_4: Double = _cursor_4.getDouble(_cursorIndexOfTotal_4)
                        val _tmp_9: String = _cursor_4.getString(_cursorIndexOfPaymentMethod_4)
                        // The same exact-name rule as the other branches. Unknown payment text
                        // throws and stops the whole list.
                        val _tmpPaymentMethod_4: PaymentMethod = PaymentMethod.valueOf(_tmp_9)
                        val _tmpNotes_4: String?
                        if (_cursor_4.isNull(_cursorIndexOfNotes_4)) {
                            _tmpNotes_4 = null
                        } else {
                            _tmpNotes_4 = _cursor_4.getString(_cursorIndexOfNotes_4)
                        }
                        val _tmpCreatedAt_4: Long = _cursor_4.getLong(_cursorIndexOfCreatedAt_4)
                        val _tmpAmountTendered_4: Double?
                        if (_cursor_4.isNull(_cursorIndexOfAmountTendered_4)) {
                            _tmpAmountTendered_4 = null
                        } else {
                            _tmpAmountTendered_4 = _cursor_4.getDouble(_cursorIndexOfAmountTendered_4)
                        }
                        val _tmpChangeGiven_4: Double?
                        if (_cursor_4.isNull(_cursorIndexOfChangeGiven_4)) {
                            _tmpChangeGiven_4 = null
                        } else {
                            _tmpChangeGiven_4 = _cursor_4.getDouble(_cursorIndexOfChangeGiven_4)
                        }
                        val _tmpSyncId_4: String?
                        if (_cursor_4.isNull(_cursorIndexOfSyncId_4)) {
                            _tmpSyncId_4 = null
                        } else {
                            _tmpSyncId_4 = _cursor_4.getString(_cursorIndexOfSyncId_4)
                        }
                        val _tmpDeletedAt_4: Long?
                        if (_cursor_4.isNull(_cursorIndexOfDeletedAt_4)) {
                            _tmpDeletedAt_4 = null
                        } else {
                            _tmpDeletedAt_4 = _cursor_4.getLong(_cursorIndexOfDeletedAt_4)
                        }
                        // Positional arguments again. A change to Sale's constructor must be made
                        // here as well.
                        _item_1 = Sale(_tmpId_4, _tmpSaleNumber_4, _tmpCustomerId_4, _tmpCustomerName_4,
                            _tmpSaleDate_4, _tmpVatEnabled_4, _tmpVatRate_4, _tmpDiscountType_4,
                            _tmpDiscountValue_4, _tmpSubtotal_4, _tmpDiscountAmount_4,
                            _tmpVatAmount_4, _tmpTotal_4, _tmpPaymentMethod_4, _tmpNotes_4,
                            _tmpCreatedAt_4, _tmpAmountTendered_4, _tmpChangeGiven_4, _tmpSyncId_4,
                            _tmpDeletedAt_4)
                        // Rows are added in the order the cursor returns them.
                        _result_4.add(_item_1)
                    }
                    // Each call() returns a new list, separate from lists returned by earlier
                    // calls on this instance.
                    return _result_4
                } finally {
                    // Only the cursor is closed here, and the query is left for finalize() to
                    // release.
                    _cursor_4.close()
                }
            }
        }
    }

    /**
     * finalize() is run by the garbage collector at an unspecified time, if ever, after this
     * object becomes unreachable. It releases the query only for the modes whose call() kept it
     * held.
     */
    @Throws(Throwable::class)
    public fun finalize() {
        when (mode) {
            // 0 and 4 correspond to the branches of call() that do not release the query. For
            // example, a mode-3 instance reaches else and does nothing here, because its call()
            // already released the query.
            0, 4 -> query.release()
            // the inherited Object.finalize() does nothing
            else -> Unit
        }
    }
}
