/*
 * Writes one SaleItem through SaleItemDao inside a Room transaction. Mode 0 inserts the item and
 * returns the row id the insert adapter reports. Any other mode updates the item and returns
 * Unit.INSTANCE. The transaction commits only after the adapter call returns; if the call throws,
 * the transaction ends unmarked, so the write rolls back, and the error is rethrown.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.entity.SaleItem;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SaleItemTask implements Callable {
    // 0: insert and return the new row id, otherwise update
    public final int mode;
    public final SaleItemDao dao;
    public final SaleItem item;

    /**
     * Takes its arguments in the order dao, item, mode, which differs from the field declaration
     * order.
     */
    public SaleItemTask(SaleItemDao saleItemDao, SaleItem saleItem, int mode) {
        this.mode = mode;
        this.dao = saleItemDao;
        this.item = saleItem;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        SaleItem saleItem = this.item;

        SaleItemDao saleItemDao = this.dao;
        // Only 0 selects insert, so any other value, such as 1 or 9, updates the item.
        switch (i) {
            case 0:
                RoomDatabase roomDatabase = saleItemDao.database;
                roomDatabase.beginTransaction();
                try {
                    // The id comes back boxed, and call returns it as Object, so the caller must
                    // cast it to Long.
                    Long rowId = saleItemDao.saleItemInsertAdapter.insertAndReturnId(saleItem);
                    roomDatabase.setTransactionSuccessful();
                    roomDatabase.endTransaction();
                    return rowId;
                } catch (Throwable th) {
                    roomDatabase.endTransaction();
                    throw th;
                }
            default:
                RoomDatabase roomDatabase2 = saleItemDao.database;
                roomDatabase2.beginTransaction();
                try {
                    saleItemDao.saleItemUpdateAdapter.handle(saleItem);
                    roomDatabase2.setTransactionSuccessful();
                    roomDatabase2.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable th2) {
                    roomDatabase2.endTransaction();
                    throw th2;
                }
        }
    }
}
