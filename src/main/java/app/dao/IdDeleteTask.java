/*
 * Deletes through an id-bound shared statement of either the invoice item DAO or the quote item
 * DAO, and returns Unit. The id is bound before the transaction begins. The statement is released
 * in an outer finally, so it goes back to its owner whether or not the delete commits.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs a shared statement bound to a single id inside a transaction. */
public final class IdDeleteTask implements Callable {
    /**
     * 0 runs InvoiceItemDaoImpl.deleteStatement. Any other value casts dao to QuoteItemDao and
     * runs its deleteStatement.
     */
    public final int switchId;
    /**
     * Must be an InvoiceItemDaoImpl when switchId is 0 and a QuoteItemDao otherwise, or the cast
     * in call throws ClassCastException.
     */
    public final Object dao;
    /**
     * Bound to the statement's first placeholder, because SQLite parameter indexes start at 1.
     */
    public final long id;

    public IdDeleteTask(Object dao, int switchId, long id) {
        this.switchId = switchId;
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.switchId) {
            case 0: {
                InvoiceItemDaoImpl invoiceItemDaoImpl = (InvoiceItemDaoImpl) this.dao;
                SharedSQLiteStatement deleteStatement = invoiceItemDaoImpl.deleteStatement;
                RoomDatabase database = invoiceItemDaoImpl.database;
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindLong(1, this.id);
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // If executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the delete back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
            }
            default: {
                // Taken for every switchId other than 0, and runs the same steps as case 0 against
                // the quote item DAO.
                QuoteItemDao quoteItemDao = (QuoteItemDao) this.dao;
                SharedSQLiteStatement deleteStatement = quoteItemDao.deleteStatement;
                RoomDatabase database = quoteItemDao.database;
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindLong(1, this.id);
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
            }
        }
    }
}
