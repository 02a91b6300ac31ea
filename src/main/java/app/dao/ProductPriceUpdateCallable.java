/*
 * Runs one parameterized update through the statement that ProductDao shares, and returns Unit so
 * it can back a Kotlin suspend call.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Binds the three arguments to {@link ProductDao#updatePriceStatement} and runs it in a
 * transaction.
 */
public final class ProductPriceUpdateCallable implements Callable {

    public final ProductDao dao;
    public final double unitPrice;
    public final long updatedAt;
    public final long productId;

    /**
     * Arguments bind in this constructor order, not field order: unitPrice goes to slot 1,
     * productId to 2 and updatedAt to 3.
     */
    public ProductPriceUpdateCallable(ProductDao dao, double unitPrice, long productId, long updatedAt) {
        this.dao = dao;
        this.unitPrice = unitPrice;
        this.productId = productId;
        this.updatedAt = updatedAt;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement _stmtRelease = dao.updatePriceStatement;
        RoomDatabase _db = dao.database;
        // The statement is acquired before the transaction and released in the outer finally, so
        // it returns to the shared statement even when the update throws.
        SupportSQLiteStatement _stmt = _stmtRelease.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, this.unitPrice);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, this.productId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, this.updatedAt);
        try {
            _db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // update back.
                _db.setTransactionSuccessful();
            } finally {
                _db.endTransaction();
            }
        } finally {
            _stmtRelease.release(_stmt);
        }
        return Unit.INSTANCE;
    }
}
