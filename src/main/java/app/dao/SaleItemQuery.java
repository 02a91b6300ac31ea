/*
 * Reads SaleItem rows by running a prepared RoomSQLiteQuery against the SaleItemDao's database.
 * The mode decides both the shape of the result and when the query is released. Mode 0 returns a
 * list and keeps the query alive. Mode 2 returns the first row as a SaleItem or null. Any other
 * mode returns a list and releases the query at once. Each branch resolves all ten columns by name
 * before reading any rows and closes its cursor in a finally block.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lorrivex.quickquote.data.db.entity.SaleItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SaleItemQuery implements Callable {
    /**
     * Owned by this object. Every mode except 0 releases it at the end of call, so calling such an
     * instance a second time would run a released query.
     */
    public final RoomSQLiteQuery query;
    // 0: observed list, 2: single item, otherwise a one-shot list
    public final int mode;
    public final SaleItemDao dao;

    public SaleItemQuery(SaleItemDao saleItemDao, RoomSQLiteQuery roomSQLiteQuery, int mode) {
        this.mode = mode;
        this.dao = saleItemDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public void finalize() throws Throwable {
        // Only mode 0 releases here; the other modes have already released the query in call, and
        // releasing it here too would release it twice.
        switch (this.mode) {
            case 0:
                // an observed query is reused on every emission, so it is released only here
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }

    @Override
    public final Object call() {
        int i = this.mode;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        SaleItemDao saleItemDao = this.dao;

        switch (i) {
            case 0:
                // Passing false skips copying the cursor into memory, and null means there is no
                // cancellation signal.
                Cursor cursorQuery = DBUtil.query(saleItemDao.database, roomSQLiteQuery, false, null);
                try {
                    // Each index is looked up once, outside the row loop. A column missing from
                    // the result throws IllegalArgumentException before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int saleIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "saleId");
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "productId");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "description");
                    int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "quantity");
                    int unitPriceIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "unitPrice");
                    int lineTotalIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "lineTotal");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sortOrder");
                    int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "syncId");
                    int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deletedAt");
                    // The list is presized to the cursor's row count. An empty result gives an
                    // empty list, never null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        long id = cursorQuery.getLong(idIndex);
                        long saleId = cursorQuery.getLong(saleIdIndex);
                        // productId, syncId and deletedAt are nullable, so isNull is checked
                        // first; a primitive getter cannot report a SQL NULL.
                        Long productId = cursorQuery.isNull(productIdIndex) ? null : Long.valueOf(cursorQuery.getLong(productIdIndex));
                        String description = cursorQuery.getString(descriptionIndex);
                        double quantity = cursorQuery.getDouble(quantityIndex);
                        double unitPrice = cursorQuery.getDouble(unitPriceIndex);
                        double lineTotal = cursorQuery.getDouble(lineTotalIndex);
                        int sortOrder = cursorQuery.getInt(sortOrderIndex);
                        String syncId = cursorQuery.isNull(syncIdIndex) ? null : cursorQuery.getString(syncIdIndex);
                        Long deletedAt = cursorQuery.isNull(deletedAtIndex) ? null : Long.valueOf(cursorQuery.getLong(deletedAtIndex));
                        arrayList.add(new SaleItem(id, saleId, productId, description, quantity, unitPrice, lineTotal, sortOrder, syncId, deletedAt));
                    }
                    // Unlike the other modes, this path leaves the query unreleased so it can run
                    // again.
                    return arrayList;
                } finally {
                    // The cursor is closed on every path, including when a column lookup throws.
                    cursorQuery.close();
                }
            case 1:
                RoomDatabase roomDatabase = saleItemDao.database;
                Cursor cursorQuery2 = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "id");
                    int saleIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "saleId");
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "productId");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "description");
                    int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "quantity");
                    int unitPriceIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "unitPrice");
                    int lineTotalIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "lineTotal");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "sortOrder");
                    int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "syncId");
                    int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "deletedAt");
                    ArrayList arrayList2 = new ArrayList(cursorQuery2.getCount());
                    while (cursorQuery2.moveToNext()) {
                        long id = cursorQuery2.getLong(idIndex);
                        long saleId = cursorQuery2.getLong(saleIdIndex);
                        Long productId = cursorQuery2.isNull(productIdIndex) ? null : Long.valueOf(cursorQuery2.getLong(productIdIndex));
                        String description = cursorQuery2.getString(descriptionIndex);
                        double quantity = cursorQuery2.getDouble(quantityIndex);
                        double unitPrice = cursorQuery2.getDouble(unitPriceIndex);
                        double lineTotal = cursorQuery2.getDouble(lineTotalIndex);
                        int sortOrder = cursorQuery2.getInt(sortOrderIndex);
                        String syncId = cursorQuery2.isNull(syncIdIndex) ? null : cursorQuery2.getString(syncIdIndex);
                        // deletedAt is read inline here, with the same null check as in mode 0.
                        arrayList2.add(new SaleItem(id, saleId, productId, description, quantity, unitPrice, lineTotal, sortOrder, syncId, cursorQuery2.isNull(deletedAtIndex) ? null : Long.valueOf(cursorQuery2.getLong(deletedAtIndex))));
                    }
                    return arrayList2;
                } finally {
                    cursorQuery2.close();
                    // Released after the cursor closes, whether the read succeeded or failed,
                    // which makes the instance single-use.
                    roomSQLiteQuery.release();
                }
            case 2:
                RoomDatabase roomDatabase2 = saleItemDao.database;
                // Stays null unless the first row holds a deletedAt value.
                Long l = null;
                Cursor cursorQuery3 = DBUtil.query(roomDatabase2, roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "id");
                    int saleIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "saleId");
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "productId");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "description");
                    int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "quantity");
                    int unitPriceIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "unitPrice");
                    int lineTotalIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "lineTotal");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "sortOrder");
                    int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "syncId");
                    int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "deletedAt");
                    SaleItem saleItem = null;
                    // Only the first row is read. A result with three rows returns the item built
                    // from the first, and a result with no rows returns null.
                    if (cursorQuery3.moveToFirst()) {
                        long id = cursorQuery3.getLong(idIndex);
                        long saleId = cursorQuery3.getLong(saleIdIndex);
                        Long productId = cursorQuery3.isNull(productIdIndex) ? null : Long.valueOf(cursorQuery3.getLong(productIdIndex));
                        String description = cursorQuery3.getString(descriptionIndex);
                        double quantity = cursorQuery3.getDouble(quantityIndex);
                        double unitPrice = cursorQuery3.getDouble(unitPriceIndex);
                        double lineTotal = cursorQuery3.getDouble(lineTotalIndex);
                        int sortOrder = cursorQuery3.getInt(sortOrderIndex);
                        String syncId = cursorQuery3.isNull(syncIdIndex) ? null : cursorQuery3.getString(syncIdIndex);
                        // Only this column's null check sets l; otherwise the null set earlier is
                        // passed on.
                        if (!cursorQuery3.isNull(deletedAtIndex)) {
                            l = Long.valueOf(cursorQuery3.getLong(deletedAtIndex));
                        }
                        saleItem = new SaleItem(id, saleId, productId, description, quantity, unitPrice, lineTotal, sortOrder, syncId, l);
                    }
                    return saleItem;
                } finally {
                    cursorQuery3.close();
                    roomSQLiteQuery.release();
                }
            // Any mode other than 0, 1 or 2 lands here, for example 3 or -1. It behaves like mode
            // 1: a list is returned and the query is released.
            default:
                RoomDatabase roomDatabase3 = saleItemDao.database;
                Cursor cursorQuery4 = DBUtil.query(roomDatabase3, roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "id");
                    int saleIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "saleId");
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "productId");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "description");
                    int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "quantity");
                    int unitPriceIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "unitPrice");
                    int lineTotalIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "lineTotal");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "sortOrder");
                    int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "syncId");
                    int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "deletedAt");
                    ArrayList arrayList3 = new ArrayList(cursorQuery4.getCount());
                    while (cursorQuery4.moveToNext()) {
                        // Uses the same column-to-field mapping as the other branches, written
                        // inline in constructor argument order.
                        arrayList3.add(new SaleItem(cursorQuery4.getLong(idIndex), cursorQuery4.getLong(saleIdIndex), cursorQuery4.isNull(productIdIndex) ? null : Long.valueOf(cursorQuery4.getLong(productIdIndex)), cursorQuery4.getString(descriptionIndex), cursorQuery4.getDouble(quantityIndex), cursorQuery4.getDouble(unitPriceIndex), cursorQuery4.getDouble(lineTotalIndex), cursorQuery4.getInt(sortOrderIndex), cursorQuery4.isNull(syncIdIndex) ? null : cursorQuery4.getString(syncIdIndex), cursorQuery4.isNull(deletedAtIndex) ? null : Long.valueOf(cursorQuery4.getLong(deletedAtIndex))));
                    }
                    return arrayList3;
                } finally {
                    cursorQuery4.close();
                    // As in mode 1, the query is released after the cursor closes, so it is not
                    // reused.
                    roomSQLiteQuery.release();
                }
        }
    }
}
