package app.dao;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.entity.Product;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes a {@link Product} for {@link ProductDao} inside a transaction:
 * kind 0 inserts, kind 1 deletes, any other kind updates.
 */
public final class ProductWriteCallable implements Callable {

    public final ProductDao dao;
    public final Product product;

    /**
     * 0 inserts, 1 deletes, and any other value updates.
     */
    public final int writeKind;

    public ProductWriteCallable(ProductDao dao, Product product, int writeKind) {
        this.writeKind = writeKind;
        this.dao = dao;
        this.product = product;
    }

    /**
     * The write commits only if the adapter returns. If it throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the write back.
     */
    @Override
    public final Object call() {
        switch (writeKind) {
            case 0:
                RoomDatabase _db = dao.database;
                _db.beginTransaction();
                Long _result;
                try {
                    _result = dao.insertAdapter.insertAndReturnId(this.product);
                    _db.setTransactionSuccessful();
                } finally {
                    _db.endTransaction();
                }
                // This is the row id of the inserted product, boxed as Long.
                return _result;
            case 1:
                RoomDatabase _db_1 = dao.database;
                _db_1.beginTransaction();
                try {
                    dao.deleteAdapter.handle(this.product);
                    _db_1.setTransactionSuccessful();
                } finally {
                    _db_1.endTransaction();
                }
                return Unit.INSTANCE;
            // Every unexpected kind falls through to update, so a new kind has to be added as its
            // own case above this one.
            default:
                RoomDatabase _db_2 = dao.database;
                _db_2.beginTransaction();
                try {
                    dao.updateAdapter.handle(this.product);
                    _db_2.setTransactionSuccessful();
                } finally {
                    _db_2.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }

}
