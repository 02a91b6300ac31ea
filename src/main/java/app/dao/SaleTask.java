/*
 * Writes one Sale through SaleDao inside a Room transaction. Mode 0 inserts through the dao's
 * DocumentInsertAdapter and returns the row id it gives. Any other mode updates through the
 * DocumentUpdateAdapter and returns Unit.INSTANCE. The transaction commits only once the adapter
 * returns; if it throws, the transaction ends unmarked, so the change rolls back, and the error is
 * rethrown.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.entity.Sale;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SaleTask implements Callable {
    // 0: insert and return the new row id, otherwise update
    public final int mode;
    public final SaleDao dao;
    public final Sale sale;

    /**
     * Takes its arguments in the order dao, sale, mode, which differs from the field declaration
     * order.
     */
    public SaleTask(SaleDao saleDao, Sale sale, int mode) {
        this.mode = mode;
        this.dao = saleDao;
        this.sale = sale;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        Sale sale = this.sale;

        SaleDao saleDao = this.dao;
        // Only 0 selects insert, so any other value, such as 1 or -1, updates the sale.
        switch (i) {
            case 0:
                RoomDatabase roomDatabase = saleDao.database;
                roomDatabase.beginTransaction();
                try {
                    // The id comes back boxed, and call returns it as Object, so the caller must
                    // cast it to Long.
                    Long rowId = saleDao.saleInsertAdapter.insertAndReturnId(sale);
                    roomDatabase.setTransactionSuccessful();
                    roomDatabase.endTransaction();
                    return rowId;
                } catch (Throwable th) {
                    roomDatabase.endTransaction();
                    throw th;
                }
            default:
                RoomDatabase roomDatabase2 = saleDao.database;
                roomDatabase2.beginTransaction();
                try {
                    saleDao.saleUpdateAdapter.handle(sale);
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
