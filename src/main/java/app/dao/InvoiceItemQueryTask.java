/*
 * Runs a Room query against the invoice item DAO's database and builds an InvoiceItem from each
 * row. Every case first resolves the nine column indexes by name, then reads rows, and closes the
 * cursor in a finally block. Cases 0, 1 and the default also release the query at the end of call.
 * Case 2 leaves the query alive across runs, and finalize releases it instead.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lorrivex.quickquote.data.db.entity.InvoiceItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Reads invoice items for a query; case 0 returns the first row or null, the others a list. */
public final class InvoiceItemQueryTask implements Callable {
    /**
     * Values other than 0, 1 and 2, including negatives, take the default case, which reads rows
     * exactly as case 1 does.
     */
    public final int switchId;
    /**
     * Supplies the SQL and any bound arguments; it is released by call or, for case 2, by
     * finalize.
     */
    public final RoomSQLiteQuery query;
    /**
     * Only its database field is used here.
     */
    public final InvoiceItemDaoImpl dao;

    public InvoiceItemQueryTask(InvoiceItemDaoImpl invoiceItemDaoImpl, RoomSQLiteQuery roomSQLiteQuery, int switchId) {
        this.switchId = switchId;
        this.dao = invoiceItemDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // Holds case 0's result, either the built item or null.
        InvoiceItem invoiceItem;
        switch (this.switchId) {
            case 0: {
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                // false and null ask for the cursor as returned, without copying it and without a
                // cancellation signal.
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    // Looking columns up by name means the SELECT's column order does not matter,
                    // but a query that lacks any of these nine columns throws before a row is
                    // read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "unitPrice");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "lineTotal");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "syncId");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
                    // Only the first row is read, and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(columnIndexOrThrow);
                        long invoiceId = cursor.getLong(columnIndexOrThrow2);
                        String description = cursor.getString(columnIndexOrThrow3);
                        double quantity = cursor.getDouble(columnIndexOrThrow4);
                        double unitPrice = cursor.getDouble(columnIndexOrThrow5);
                        double lineTotal = cursor.getDouble(columnIndexOrThrow6);
                        int sortOrder = cursor.getInt(columnIndexOrThrow7);
                        // syncId and deletedAt are checked with isNull first, so a SQL NULL stays
                        // null instead of being read as a value.
                        String syncId = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                        Long deletedAt;
                        if (!cursor.isNull(columnIndexOrThrow9)) {
                            // Boxed to Long so the constructor can receive null. For example, a
                            // stored 5 becomes Long 5, and a NULL stays null.
                            deletedAt = Long.valueOf(cursor.getLong(columnIndexOrThrow9));
                        } else {
                            deletedAt = null;
                        }
                        // Argument order must match the InvoiceItem constructor: id, invoiceId,
                        // description, quantity, unitPrice, lineTotal, sortOrder, syncId,
                        // deletedAt.
                        invoiceItem = new InvoiceItem(id, invoiceId, description, quantity, unitPrice, lineTotal, sortOrder, syncId, deletedAt);
                    } else {
                        invoiceItem = null;
                    }
                    return invoiceItem;
                } finally {
                    // Runs after the return value is computed, so the item is already built before
                    // the cursor closes.
                    cursor.close();
                    // Returns the query to Room's pool once the single read is done.
                    roomSQLiteQuery.release();
                }
            }
            case 1: {
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceId");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "unitPrice");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "lineTotal");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "syncId");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
                    // Presized with getCount. With zero rows the loop never runs, and an empty
                    // list is returned rather than null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0, and the loop ends after the last row.
                    while (cursor.moveToNext()) {
                        // Same column mapping as case 0, with syncId and deletedAt null-checked
                        // inline. For example, a row with syncId NULL and deletedAt 7 yields
                        // syncId null and deletedAt 7L.
                        arrayList.add(new InvoiceItem(cursor.getLong(columnIndexOrThrow10), cursor.getLong(columnIndexOrThrow11), cursor.getString(columnIndexOrThrow12), cursor.getDouble(columnIndexOrThrow13), cursor.getDouble(columnIndexOrThrow14), cursor.getDouble(columnIndexOrThrow15), cursor.getInt(columnIndexOrThrow16), cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow18))));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            case 2: {
                // Reads rows exactly as case 1 does; the only difference is in the finally block.
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceId");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "unitPrice");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "lineTotal");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "syncId");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new InvoiceItem(cursor.getLong(columnIndexOrThrow19), cursor.getLong(columnIndexOrThrow20), cursor.getString(columnIndexOrThrow21), cursor.getDouble(columnIndexOrThrow22), cursor.getDouble(columnIndexOrThrow23), cursor.getDouble(columnIndexOrThrow24), cursor.getInt(columnIndexOrThrow25), cursor.isNull(columnIndexOrThrow26) ? null : cursor.getString(columnIndexOrThrow26), cursor.isNull(columnIndexOrThrow27) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow27))));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor frees this run's rows while leaving the query available
                    // to the next run.
                    cursor.close();
                }
            }
            default: {
                // Identical to case 1, and reached for 3 and every other unlisted switchId.
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceId");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "unitPrice");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "lineTotal");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "syncId");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new InvoiceItem(cursor.getLong(columnIndexOrThrow28), cursor.getLong(columnIndexOrThrow29), cursor.getString(columnIndexOrThrow30), cursor.getDouble(columnIndexOrThrow31), cursor.getDouble(columnIndexOrThrow32), cursor.getDouble(columnIndexOrThrow33), cursor.getInt(columnIndexOrThrow34), cursor.isNull(columnIndexOrThrow35) ? null : cursor.getString(columnIndexOrThrow35), cursor.isNull(columnIndexOrThrow36) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow36))));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
        }
    }

    // The observed query of case 2 is reused on every run, so it is released only here.
    @Override
    public void finalize() throws Throwable {
        // Switches on the same id as call, so only the case that skipped release in call releases
        // the query here.
        switch (this.switchId) {
            case 2: {
                this.query.release();
                return;
            }
            default: {
                // The other cases already released the query in call, so only the default
                // finalization runs here.
                super.finalize();
                return;
            }
        }
    }
}
