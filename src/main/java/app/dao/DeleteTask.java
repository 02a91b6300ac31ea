/*
 * Executes one DAO's shared statement, chosen by switchId, and returns Unit. Every case follows
 * the same order: acquire the statement, begin a transaction on the owner's database, execute,
 * mark the transaction successful, end it, then release the statement. The dao field must hold the
 * class that the chosen case casts to, or call throws ClassCastException.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs a parameterless shared statement of one of the DAOs inside a transaction. */
public final class DeleteTask implements Callable {
    /**
     * Selects the owner: 0 is CustomerDaoImpl, 1 is InvoiceDaoImpl, 2 is ProductDao, 3 is
     * QuoteDao, and any other value is SaleDao.
     */
    public final int switchId;
    /**
     * Typed as Object so one task class serves all five DAOs; the cast happens inside call.
     */
    public final Object dao;

    public DeleteTask(Object dao, int switchId) {
        this.switchId = switchId;
        this.dao = dao;
    }

    @Override
    public final Object call() {
        switch (this.switchId) {
            case 0: {
                CustomerDaoImpl customerDaoImpl = (CustomerDaoImpl) this.dao;
                SharedSQLiteStatement deleteStatement = customerDaoImpl.deleteAllStatement;
                RoomDatabase database = customerDaoImpl.database;
                // The statement is acquired before the transaction starts, so the outer finally
                // can hand it back even if beginTransaction throws.
                SupportSQLiteStatement statement = deleteStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // The affected row count it returns is discarded.
                        statement.executeUpdateDelete();
                        // Without this mark, endTransaction rolls back, so an exception from
                        // executeUpdateDelete undoes the change.
                        database.setTransactionSuccessful();
                        // Unit.INSTANCE gives Kotlin callers a Unit result, and both finally
                        // blocks still run after the return.
                        return Unit.INSTANCE;
                    } finally {
                        // Ends the transaction on every path and commits only if it was marked
                        // successful.
                        database.endTransaction();
                    }
                } finally {
                    // Hands the statement back to its SharedSQLiteStatement owner so that later
                    // calls can reuse it.
                    deleteStatement.release(statement);
                }
            }
            case 1: {
                // Same sequence as case 0, run against the invoice DAO's statement and database.
                InvoiceDaoImpl invoiceDaoImpl = (InvoiceDaoImpl) this.dao;
                SharedSQLiteStatement deleteStatement = invoiceDaoImpl.deleteAllStatement;
                RoomDatabase database = invoiceDaoImpl.database;
                SupportSQLiteStatement statement = deleteStatement.acquire();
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
            case 2: {
                // Same sequence as case 0, run against the product DAO.
                ProductDao productDao = (ProductDao) this.dao;
                SharedSQLiteStatement deleteAllStatement = productDao.deleteAllStatement;
                RoomDatabase database = productDao.database;
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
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
                    deleteAllStatement.release(statement);
                }
            }
            case 3: {
                QuoteDao quoteDao = (QuoteDao) this.dao;
                SharedSQLiteStatement deleteAllStatement = quoteDao.deleteAllStatement;
                RoomDatabase database = quoteDao.database;
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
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
                    deleteAllStatement.release(statement);
                }
            }
            default: {
                // Reached for every switchId other than 0 to 3, including negatives, so an
                // unexpected id ends in a ClassCastException unless dao is a SaleDao.
                SaleDao saleDao = (SaleDao) this.dao;
                SharedSQLiteStatement deleteAllStatement = saleDao.deleteAllStatement;
                RoomDatabase database = saleDao.database;
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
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
                    deleteAllStatement.release(statement);
                }
            }
        }
    }
}
