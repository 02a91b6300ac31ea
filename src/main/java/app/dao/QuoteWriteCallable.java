/*
 * Performs one insert, delete or update of a Quote through QuoteDao's adapters. Each write runs in
 * its own transaction, and the method returns the new row id for an insert and Unit otherwise.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.entity.Quote;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes a {@link Quote} for {@link QuoteDao} inside a transaction:
 * kind 0 inserts, kind 1 deletes, any other kind updates.
 */
public final class QuoteWriteCallable implements Callable {

    public final QuoteDao dao;
    public final Quote quote;

    public final int writeKind;

    /**
     * writeKind is fixed here, so each instance performs exactly one kind of write.
     */
    public QuoteWriteCallable(QuoteDao dao, Quote quote, int writeKind) {
        this.writeKind = writeKind;
        this.dao = dao;
        this.quote = quote;
    }

    @Override
    public final Object call() {
        switch (writeKind) {
            case 0:
                RoomDatabase _db = dao.database;
                // The transaction begins before the try, so endTransaction in finally runs only
                // once a transaction exists.
                _db.beginTransaction();
                Long _result;
                try {
                    // Returns the id of the inserted row as a Long. If the adapter throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls the insert
                    // back.
                    _result = dao.insertAdapter.insertAndReturnId(this.quote);
                    _db.setTransactionSuccessful();
                } finally {
                    _db.endTransaction();
                }
                return _result;
            case 1:
                RoomDatabase _db_1 = dao.database;
                _db_1.beginTransaction();
                try {
                    // A failure here likewise skips setTransactionSuccessful, so the delete is
                    // rolled back.
                    dao.deleteAdapter.handle(this.quote);
                    _db_1.setTransactionSuccessful();
                } finally {
                    _db_1.endTransaction();
                }
                return Unit.INSTANCE;
            // Every kind other than 0 or 1 lands here and updates.
            default:
                RoomDatabase _db_2 = dao.database;
                _db_2.beginTransaction();
                try {
                    // Same pattern for update: the change commits only if handle returns normally.
                    dao.updateAdapter.handle(this.quote);
                    _db_2.setTransactionSuccessful();
                } finally {
                    _db_2.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }

}
