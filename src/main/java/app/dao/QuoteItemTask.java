/*
 * Writes one QuoteItem through QuoteItemDao inside a Room transaction. Mode 0 inserts the item and
 * returns the row id the insert adapter reports. Any other mode updates the item and returns
 * Unit.INSTANCE. The transaction commits only once the adapter call returns; if the call throws,
 * the transaction ends unmarked, so the write is rolled back, and the error is rethrown.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.entity.QuoteItem;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class QuoteItemTask implements Callable {
    // 0: insert and return the new row id, otherwise update
    public final int mode;
    public final QuoteItemDao dao;
    public final QuoteItem item;

    /**
     * Takes its arguments in the order dao, item, mode, which is not the order the fields are
     * declared in.
     */
    public QuoteItemTask(QuoteItemDao quoteItemDao, QuoteItem quoteItem, int mode) {
        this.mode = mode;
        this.dao = quoteItemDao;
        this.item = quoteItem;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        QuoteItem quoteItem = this.item;

        QuoteItemDao quoteItemDao = this.dao;
        // Only 0 selects insert, so any other value, such as 1 or 7, performs an update.
        switch (i) {
            case 0:
                RoomDatabase roomDatabase = quoteItemDao.database;
                roomDatabase.beginTransaction();
                try {
                    // The id comes back boxed, and call returns it as Object, so the caller must
                    // cast it to Long.
                    Long rowId = quoteItemDao.quoteItemInsertAdapter.insertAndReturnId(quoteItem);
                    roomDatabase.setTransactionSuccessful();
                    roomDatabase.endTransaction();
                    return rowId;
                } catch (Throwable th) {
                    roomDatabase.endTransaction();
                    throw th;
                }
            default:
                RoomDatabase roomDatabase2 = quoteItemDao.database;
                roomDatabase2.beginTransaction();
                try {
                    quoteItemDao.quoteItemUpdateAdapter.handle(quoteItem);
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
