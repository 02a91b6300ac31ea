/*
 * Runs a prepared business profile query and maps at most one result row into a BusinessProfile,
 * or null when the table is empty. The mode field decides who releases the query: any non-zero
 * mode releases it after each call, and mode 0 leaves it for repeated runs and releases it in
 * finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lorrivex.quickquote.data.db.entity.BusinessProfile;

import java.util.concurrent.Callable;

public final class BusinessProfileQuery implements Callable<BusinessProfile> {
    /**
     * Release policy: 0 means the query is reused across calls, any other value means it is used
     * once.
     */
    public final int mode;

    public final BusinessProfileDao dao;

    public final RoomSQLiteQuery query;

    public BusinessProfileQuery(BusinessProfileDao dao, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.query = query;
    }

    // Mode 0 keeps the query across calls and releases it only here.
    @Override
    public void finalize() throws Throwable {
        if (this.mode == 0) {
            this.query.release();
        } else {
            super.finalize();
        }
    }

    @Override
    public BusinessProfile call() {
        // Runs on the owning DAO's database without copying the cursor and without a cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Each column index is looked up by name and throws if the column is absent, so a
            // schema change to business_profile surfaces here rather than as a wrong value.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int businessNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "businessName");
            int ownerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerName");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            int whatsappNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "whatsappNumber");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int vatNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vatNumber");
            int registrationNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "registrationNumber");
            int logoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoUri");
            int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bankName");
            int accountHolderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountHolder");
            int accountNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountNumber");
            int branchCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "branchCode");
            int accountTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountType");
            int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncId");
            int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
            // Stays null when the cursor is empty, which is how callers see a profile that has not
            // been saved yet.
            BusinessProfile businessProfile = null;
            if (cursor.moveToFirst()) {
                // The id and the first six text columns are read directly, while the rest are
                // checked with isNull first so SQL NULL becomes Java null; deletedAt is boxed to
                // Long for the same reason.
                businessProfile = new BusinessProfile(cursor.getInt(idIndex), cursor.getString(businessNameIndex), cursor.getString(ownerNameIndex), cursor.getString(phoneIndex), cursor.getString(whatsappNumberIndex), cursor.getString(emailIndex), cursor.getString(addressIndex), cursor.isNull(vatNumberIndex) ? null : cursor.getString(vatNumberIndex), cursor.isNull(registrationNumberIndex) ? null : cursor.getString(registrationNumberIndex), cursor.isNull(logoUriIndex) ? null : cursor.getString(logoUriIndex), cursor.isNull(bankNameIndex) ? null : cursor.getString(bankNameIndex), cursor.isNull(accountHolderIndex) ? null : cursor.getString(accountHolderIndex), cursor.isNull(accountNumberIndex) ? null : cursor.getString(accountNumberIndex), cursor.isNull(branchCodeIndex) ? null : cursor.getString(branchCodeIndex), cursor.isNull(accountTypeIndex) ? null : cursor.getString(accountTypeIndex), cursor.isNull(syncIdIndex) ? null : cursor.getString(syncIdIndex), cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex)));
            }
            return businessProfile;
        } finally {
            // The cursor is closed even when mapping throws.
            cursor.close();
            // A one-shot query is released here, whereas a mode 0 query must survive for the next
            // run.
            if (this.mode != 0) {
                this.query.release();
            }
        }
    }
}
