/*
 * Runs one Room write chosen by mode inside its own transaction. Mode 0 upserts a BusinessProfile
 * through a BusinessProfileDao. Mode 1 inserts a list through InvoiceItemDaoImpl, mode 2 inserts a
 * list through QuoteItemDao, and any other mode inserts a list through SaleItemDao. The dao and
 * value are cast only inside call, so a pair that does not match the mode fails with
 * ClassCastException when the task runs, not when it is built. Every branch commits only after the
 * adapter call returns and then returns Unit.INSTANCE.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.entity.BusinessProfile;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DaoWriteTask implements Callable {
    // selects which dao and write this task performs
    public final int mode;
    /**
     * Typed as Object because the mode decides which dao class it must be; it must match the mode
     * or the cast in call fails.
     */
    public final Object dao;
    /**
     * Mode 0 expects a BusinessProfile here, and every other mode expects a List of the matching
     * items.
     */
    public final Object value;

    public DaoWriteTask(int mode, Object dao, Object value) {
        this.mode = mode;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        Object obj = this.value;
        Object obj2 = this.dao;

        // Any mode other than 0, 1 or 2 falls to the sale item branch, so 3 or -1 both insert sale
        // items.
        switch (i) {
            case 0:
                BusinessProfileDao businessProfileDao = (BusinessProfileDao) obj2;
                RoomDatabase roomDatabase = businessProfileDao.database;
                roomDatabase.beginTransaction();
                try {
                    businessProfileDao.__upsertionAdapterOfBusinessProfile.upsert((BusinessProfile) obj);
                    // Marking success before endTransaction is what commits; ending without it
                    // rolls the write back.
                    roomDatabase.setTransactionSuccessful();
                    roomDatabase.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    // On failure the transaction ends unmarked, which rolls back the write, and
                    // the original error is rethrown to the caller.
                    roomDatabase.endTransaction();
                    throw th;
                }
            case 1:
                InvoiceItemDaoImpl invoiceItemDaoImpl = (InvoiceItemDaoImpl) obj2;
                RoomDatabase roomDatabase3 = invoiceItemDaoImpl.database;
                roomDatabase3.beginTransaction();
                try {
                    // The whole list goes in within one transaction, so either every item is
                    // written or none is.
                    invoiceItemDaoImpl.insertAdapter.insert((List) obj);
                    roomDatabase3.setTransactionSuccessful();
                    roomDatabase3.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable th2) {
                    roomDatabase3.endTransaction();
                    throw th2;
                }
            case 2:
                QuoteItemDao quoteItemDao = (QuoteItemDao) obj2;
                RoomDatabase roomDatabase4 = quoteItemDao.database;
                roomDatabase4.beginTransaction();
                try {
                    quoteItemDao.quoteItemInsertAdapter.insert((List) obj);
                    roomDatabase4.setTransactionSuccessful();
                    roomDatabase4.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable th3) {
                    roomDatabase4.endTransaction();
                    throw th3;
                }
            default:
                SaleItemDao saleItemDao = (SaleItemDao) obj2;
                RoomDatabase roomDatabase5 = saleItemDao.database;
                roomDatabase5.beginTransaction();
                try {
                    saleItemDao.saleItemInsertAdapter.insert((List) obj);
                    roomDatabase5.setTransactionSuccessful();
                    roomDatabase5.endTransaction();
                    return Unit.INSTANCE;
                } catch (Throwable th4) {
                    roomDatabase5.endTransaction();
                    throw th4;
                }
        }
    }
}
