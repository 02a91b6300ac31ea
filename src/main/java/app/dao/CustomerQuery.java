/*
 * Runs a prepared customer query and maps the cursor into either one Customer or a list of them,
 * chosen by the mode field. Modes 0 and 1 read a single row, and every other mode reads all rows.
 * Release of the query also depends on mode: single reads and mode 2 release after the call, while
 * mode 3 keeps the query for repeated runs and releases it in finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lorrivex.quickquote.data.db.entity.Customer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CustomerQuery implements Callable {
    /**
     * Selects both the result shape and the release policy.
     */
    public final int mode;

    public final CustomerDaoImpl dao;

    public final RoomSQLiteQuery query;

    public CustomerQuery(CustomerDaoImpl dao, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.query = query;
    }

    // Mode 3 keeps the query across calls and releases it only here.
    @Override
    public void finalize() throws Throwable {
        if (this.mode == 3) {
            this.query.release();
        } else {
            super.finalize();
        }
    }

    @Override
    public Object call() {
        // For example, mode 1 yields a Customer or null, and mode 3 yields a List of Customer.
        switch (this.mode) {
            case 0:
            case 1:
                return readCustomer();
            default:
                return readCustomers();
        }
    }

    private Customer readCustomer() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncId");
            int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
            Customer customer = null;
            // Only the first row is mapped; any further rows are ignored, and an empty cursor
            // gives null.
            if (cursor.moveToFirst()) {
                // email, address, syncId and deletedAt are nullable and checked with isNull, while
                // name, phone and both timestamps are read directly.
                customer = new Customer(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getString(phoneIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex), cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex), cursor.isNull(syncIdIndex) ? null : cursor.getString(syncIdIndex), cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex)));
            }
            return customer;
        } finally {
            cursor.close();
            // Single-row reads always release the query after use.
            this.query.release();
        }
    }

    private List<Customer> readCustomers() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncId");
            int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
            // Pre-sized to the row count; an empty cursor yields an empty list, never null.
            List<Customer> result = new ArrayList<>(cursor.getCount());
            // Rows are appended in cursor order, so a three-row result gives a three-element list
            // in the query's own order.
            while (cursor.moveToNext()) {
                result.add(new Customer(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getString(phoneIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex), cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex), cursor.isNull(syncIdIndex) ? null : cursor.getString(syncIdIndex), cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex))));
            }
            return result;
        } finally {
            cursor.close();
            // Mode 2 is a one-shot list read and is released here, whereas mode 3 keeps the query
            // for the next run.
            if (this.mode == 2) {
                this.query.release();
            }
        }
    }
}
