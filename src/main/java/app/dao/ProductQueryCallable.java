/*
 * Turns a products query into Product objects for ProductDao; the queryKind fixed at construction
 * picks both the result shape and who releases the query. Each branch runs the query, resolves the
 * twelve column indexes once, then reads rows column by column. It null-checks the five nullable
 * columns and turns the trackStock integer into a boolean. Every branch closes its cursor in a
 * finally block, and releases the query there for every kind but 0, which leaves the release to
 * finalize so one bound query can serve repeated runs.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lorrivex.quickquote.data.db.entity.Product;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a products query for {@link ProductDao}. Kinds 1 and 2 map the first row to a
 * {@link Product} (or null); kind 0 and the rest map every row to a list. The kind-0 query
 * backs a flow and is only released on finalize; the others release it after the call.
 */
public final class ProductQueryCallable implements Callable {

    /**
     * Supplies the database each run queries; call reads nothing else from the DAO.
     */
    public final ProductDao dao;
    /**
     * Pooled query whose arguments the DAO has already bound; once released, it must not be run
     * again.
     */
    public final RoomSQLiteQuery query;

    /**
     * Fixed per instance. 0 builds the flow's list, 1 and 2 build a single row, and any other
     * value builds a list and releases the query.
     */
    public final int queryKind;

    public ProductQueryCallable(ProductDao dao, RoomSQLiteQuery query, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Any kind not listed, such as 5, falls to the default branch and is treated as a released
        // list query.
        switch (queryKind) {
            case 0:
                // Kind 0 re-runs the same bound query on every call the flow makes, and passes no
                // cancellation signal.
                Cursor _cursor_c = DBUtil.query(dao.database, this.query, false, null);
                Object _result;
                try {
                    // Indexes are looked up by column name once per run rather than per row, so
                    // the mapping does not depend on column order in SELECT *. A missing column
                    // throws here, before any row is read.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor_c, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor_c, "name");
                    int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor_c, "unitPrice");
                    int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor_c, "sku");
                    int _cursorIndexOfTrackStock = CursorUtil.getColumnIndexOrThrow(_cursor_c, "trackStock");
                    int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor_c, "stockQuantity");
                    int _cursorIndexOfLowStockThreshold = CursorUtil.getColumnIndexOrThrow(_cursor_c, "lowStockThreshold");
                    int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor_c, "imageUri");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor_c, "createdAt");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor_c, "updatedAt");
                    int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor_c, "syncId");
                    int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor_c, "deletedAt");
                    // getCount sizes the list up front. An empty result gives an empty list, never
                    // null.
                    ArrayList<Product> _result_1 = new ArrayList<Product>(_cursor_c.getCount());
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row one and the loop stops after the last.
                    while (_cursor_c.moveToNext()) {
                        final Product _item;
                        final long _tmpId;
                        _tmpId = _cursor_c.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor_c.getString(_cursorIndexOfName);
                        final double _tmpUnitPrice;
                        _tmpUnitPrice = _cursor_c.getDouble(_cursorIndexOfUnitPrice);
                        final String _tmpSku;
                        // sku may be NULL, so it is tested before reading and the entity receives
                        // a real null rather than whatever getString yields for a NULL field.
                        if (_cursor_c.isNull(_cursorIndexOfSku)) {
                            _tmpSku = null;
                        } else {
                            _tmpSku = _cursor_c.getString(_cursorIndexOfSku);
                        }
                        final boolean _tmpTrackStock;
                        final int _tmp;
                        _tmp = _cursor_c.getInt(_cursorIndexOfTrackStock);
                        // The boolean is stored as an integer: 1 gives true, 0 gives false, and
                        // any other non-zero value such as 2 also reads as true.
                        _tmpTrackStock = _tmp != 0;
                        final double _tmpStockQuantity;
                        // stockQuantity is read without a null check, unlike lowStockThreshold
                        // below.
                        _tmpStockQuantity = _cursor_c.getDouble(_cursorIndexOfStockQuantity);
                        final Double _tmpLowStockThreshold;
                        // lowStockThreshold is boxed as Double, so a missing threshold stays null
                        // instead of becoming 0.0.
                        if (_cursor_c.isNull(_cursorIndexOfLowStockThreshold)) {
                            _tmpLowStockThreshold = null;
                        } else {
                            _tmpLowStockThreshold = _cursor_c.getDouble(_cursorIndexOfLowStockThreshold);
                        }
                        final String _tmpImageUri;
                        if (_cursor_c.isNull(_cursorIndexOfImageUri)) {
                            _tmpImageUri = null;
                        } else {
                            _tmpImageUri = _cursor_c.getString(_cursorIndexOfImageUri);
                        }
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor_c.getLong(_cursorIndexOfCreatedAt);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor_c.getLong(_cursorIndexOfUpdatedAt);
                        final String _tmpSyncId;
                        if (_cursor_c.isNull(_cursorIndexOfSyncId)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor_c.getString(_cursorIndexOfSyncId);
                        }
                        final Long _tmpDeletedAt;
                        // deletedAt is a boxed Long, so live rows keep null here. The flow's SQL
                        // already excludes non-null values, but the mapping handles both.
                        if (_cursor_c.isNull(_cursorIndexOfDeletedAt)) {
                            _tmpDeletedAt = null;
                        } else {
                            _tmpDeletedAt = _cursor_c.getLong(_cursorIndexOfDeletedAt);
                        }
                        // Arguments are positional, so their order must follow the Product
                        // constructor exactly. Two adjacent strings or longs put in the wrong
                        // order would still compile.
                        _item = new Product(_tmpId,_tmpName,_tmpUnitPrice,_tmpSku,_tmpTrackStock,_tmpStockQuantity,_tmpLowStockThreshold,_tmpImageUri,_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncId,_tmpDeletedAt);
                        _result_1.add(_item);
                    }
                    _result = _result_1;
                } finally {
                    // Only the cursor is closed here. The query stays bound so the flow can run
                    // this callable again, and finalize releases it.
                    _cursor_c.close();
                }
                return _result;
            case 1:
                // Single-row kind used by getProductById. Its query is run once and then handed
                // back to Room's pool.
                RoomDatabase _db = dao.database;
                Cursor _cursor = DBUtil.query(_db, query, false, null);
                Object _result_2;
                try {
                    // Same name-based index lookup as the list branch, repeated because each
                    // branch has its own cursor.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unitPrice");
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfTrackStock = CursorUtil.getColumnIndexOrThrow(_cursor, "trackStock");
                    final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQuantity");
                    final int _cursorIndexOfLowStockThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockThreshold");
                    final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "syncId");
                    final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
                    final Product _result_3;
                    // moveToFirst returns false on an empty cursor, so an unknown id yields null.
                    // If more rows match, only the first is mapped.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final double _tmpUnitPrice;
                        _tmpUnitPrice = _cursor.getDouble(_cursorIndexOfUnitPrice);
                        final String _tmpSku;
                        if (_cursor.isNull(_cursorIndexOfSku)) {
                            _tmpSku = null;
                        } else {
                            _tmpSku = _cursor.getString(_cursorIndexOfSku);
                        }
                        final boolean _tmpTrackStock;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackStock);
                        // Same integer-to-boolean rule as the list branch: 0 is false and anything
                        // else is true.
                        _tmpTrackStock = _tmp != 0;
                        final double _tmpStockQuantity;
                        _tmpStockQuantity = _cursor.getDouble(_cursorIndexOfStockQuantity);
                        final Double _tmpLowStockThreshold;
                        if (_cursor.isNull(_cursorIndexOfLowStockThreshold)) {
                            _tmpLowStockThreshold = null;
                        } else {
                            _tmpLowStockThreshold = _cursor.getDouble(_cursorIndexOfLowStockThreshold);
                        }
                        final String _tmpImageUri;
                        if (_cursor.isNull(_cursorIndexOfImageUri)) {
                            _tmpImageUri = null;
                        } else {
                            _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
                        }
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final String _tmpSyncId;
                        if (_cursor.isNull(_cursorIndexOfSyncId)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
                        }
                        final Long _tmpDeletedAt;
                        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                            _tmpDeletedAt = null;
                        } else {
                            _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
                        }
                        // Built only when a row exists; the else branch below supplies the null
                        // result.
                        _result_3 = new Product(_tmpId,_tmpName,_tmpUnitPrice,_tmpSku,_tmpTrackStock,_tmpStockQuantity,_tmpLowStockThreshold,_tmpImageUri,_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncId,_tmpDeletedAt);
                    } else {
                        _result_3 = null;
                    }
                    _result_2 = _result_3;
                } finally {
                    // The cursor closes before the query is released, and both happen even if
                    // mapping throws.
                    _cursor.close();
                    // Releasing returns the query to Room's pool, so this callable instance cannot
                    // safely run a second time.
                    query.release();
                }
                return _result_2;
            // Same mapping and release rule as kind 1, kept as a separate branch. A change to the
            // single-row mapping has to be made in both.
            case 2:
                RoomDatabase _db_1 = dao.database;
                Cursor _cursor_1 = DBUtil.query(_db_1, query, false, null);
                Object _result_4;
                try {
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "id");
                    final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "name");
                    final int _cursorIndexOfUnitPrice_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "unitPrice");
                    final int _cursorIndexOfSku_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "sku");
                    final int _cursorIndexOfTrackStock_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "trackStock");
                    final int _cursorIndexOfStockQuantity_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "stockQuantity");
                    final int _cursorIndexOfLowStockThreshold_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "lowStockThreshold");
                    final int _cursorIndexOfImageUri_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "imageUri");
                    final int _cursorIndexOfCreatedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "createdAt");
                    final int _cursorIndexOfUpdatedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "updatedAt");
                    final int _cursorIndexOfSyncId_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "syncId");
                    final int _cursorIndexOfDeletedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor_1, "deletedAt");
                    final Product _result_5;
                    // An empty result gives null here as well.
                    if (_cursor_1.moveToFirst()) {
                        final long _tmpId_1;
                        _tmpId_1 = _cursor_1.getLong(_cursorIndexOfId_1);
                        final String _tmpName_1;
                        _tmpName_1 = _cursor_1.getString(_cursorIndexOfName_1);
                        final double _tmpUnitPrice_1;
                        _tmpUnitPrice_1 = _cursor_1.getDouble(_cursorIndexOfUnitPrice_1);
                        final String _tmpSku_1;
                        if (_cursor_1.isNull(_cursorIndexOfSku_1)) {
                            _tmpSku_1 = null;
                        } else {
                            _tmpSku_1 = _cursor_1.getString(_cursorIndexOfSku_1);
                        }
                        final boolean _tmpTrackStock_1;
                        final int _tmp_1;
                        _tmp_1 = _cursor_1.getInt(_cursorIndexOfTrackStock_1);
                        _tmpTrackStock_1 = _tmp_1 != 0;
                        final double _tmpStockQuantity_1;
                        _tmpStockQuantity_1 = _cursor_1.getDouble(_cursorIndexOfStockQuantity_1);
                        final Double _tmpLowStockThreshold_1;
                        if (_cursor_1.isNull(_cursorIndexOfLowStockThreshold_1)) {
                            _tmpLowStockThreshold_1 = null;
                        } else {
                            _tmpLowStockThreshold_1 = _cursor_1.getDouble(_cursorIndexOfLowStockThreshold_1);
                        }
                        final String _tmpImageUri_1;
                        if (_cursor_1.isNull(_cursorIndexOfImageUri_1)) {
                            _tmpImageUri_1 = null;
                        } else {
                            _tmpImageUri_1 = _cursor_1.getString(_cursorIndexOfImageUri_1);
                        }
                        final long _tmpCreatedAt_1;
                        _tmpCreatedAt_1 = _cursor_1.getLong(_cursorIndexOfCreatedAt_1);
                        final long _tmpUpdatedAt_1;
                        _tmpUpdatedAt_1 = _cursor_1.getLong(_cursorIndexOfUpdatedAt_1);
                        final String _tmpSyncId_1;
                        if (_cursor_1.isNull(_cursorIndexOfSyncId_1)) {
                            _tmpSyncId_1 = null;
                        } else {
                            _tmpSyncId_1 = _cursor_1.getString(_cursorIndexOfSyncId_1);
                        }
                        final Long _tmpDeletedAt_1;
                        if (_cursor_1.isNull(_cursorIndexOfDeletedAt_1)) {
                            _tmpDeletedAt_1 = null;
                        } else {
                            _tmpDeletedAt_1 = _cursor_1.getLong(_cursorIndexOfDeletedAt_1);
                        }
                        _result_5 = new Product(_tmpId_1,_tmpName_1,_tmpUnitPrice_1,_tmpSku_1,_tmpTrackStock_1,_tmpStockQuantity_1,_tmpLowStockThreshold_1,_tmpImageUri_1,_tmpCreatedAt_1,_tmpUpdatedAt_1,_tmpSyncId_1,_tmpDeletedAt_1);
                    } else {
                        _result_5 = null;
                    }
                    _result_4 = _result_5;
                } finally {
                    _cursor_1.close();
                    // As in kind 1, release follows close inside the finally.
                    query.release();
                }
                return _result_4;
            // Builds a list like kind 0, but releases the query afterwards, so an instance of this
            // kind is one-shot.
            default:
                RoomDatabase _db_2 = dao.database;
                Cursor _cursor_2 = DBUtil.query(_db_2, query, false, null);
                Object _result_6;
                try {
                    final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "id");
                    final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "name");
                    final int _cursorIndexOfUnitPrice_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "unitPrice");
                    final int _cursorIndexOfSku_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "sku");
                    final int _cursorIndexOfTrackStock_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "trackStock");
                    final int _cursorIndexOfStockQuantity_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "stockQuantity");
                    final int _cursorIndexOfLowStockThreshold_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "lowStockThreshold");
                    final int _cursorIndexOfImageUri_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "imageUri");
                    final int _cursorIndexOfCreatedAt_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "createdAt");
                    final int _cursorIndexOfUpdatedAt_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "updatedAt");
                    final int _cursorIndexOfSyncId_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "syncId");
                    final int _cursorIndexOfDeletedAt_2 = CursorUtil.getColumnIndexOrThrow(_cursor_2, "deletedAt");
                    // Pre-sized from getCount; zero rows gives an empty list.
                    final ArrayList<Product> _result_7 = new ArrayList<Product>(_cursor_2.getCount());
                    // Each row yields one Product, in the order the query's SQL returns them.
                    while (_cursor_2.moveToNext()) {
                        final Product _item_1;
                        final long _tmpId_2;
                        _tmpId_2 = _cursor_2.getLong(_cursorIndexOfId_2);
                        final String _tmpName_2;
                        _tmpName_2 = _cursor_2.getString(_cursorIndexOfName_2);
                        final double _tmpUnitPrice_2;
                        _tmpUnitPrice_2 = _cursor_2.getDouble(_cursorIndexOfUnitPrice_2);
                        final String _tmpSku_2;
                        if (_cursor_2.isNull(_cursorIndexOfSku_2)) {
                            _tmpSku_2 = null;
                        } else {
                            _tmpSku_2 = _cursor_2.getString(_cursorIndexOfSku_2);
                        }
                        final boolean _tmpTrackStock_2;
                        final int _tmp_2;
                        _tmp_2 = _cursor_2.getInt(_cursorIndexOfTrackStock_2);
                        _tmpTrackStock_2 = _tmp_2 != 0;
                        final double _tmpStockQuantity_2;
                        _tmpStockQuantity_2 = _cursor_2.getDouble(_cursorIndexOfStockQuantity_2);
                        final Double _tmpLowStockThreshold_2;
                        if (_cursor_2.isNull(_cursorIndexOfLowStockThreshold_2)) {
                            _tmpLowStockThreshold_2 = null;
                        } else {
                            _tmpLowStockThreshold_2 = _cursor_2.getDouble(_cursorIndexOfLowStockThreshold_2);
                        }
                        final String _tmpImageUri_2;
                        if (_cursor_2.isNull(_cursorIndexOfImageUri_2)) {
                            _tmpImageUri_2 = null;
                        } else {
                            _tmpImageUri_2 = _cursor_2.getString(_cursorIndexOfImageUri_2);
                        }
                        final long _tmpCreatedAt_2;
                        _tmpCreatedAt_2 = _cursor_2.getLong(_cursorIndexOfCreatedAt_2);
                        final long _tmpUpdatedAt_2;
                        _tmpUpdatedAt_2 = _cursor_2.getLong(_cursorIndexOfUpdatedAt_2);
                        final String _tmpSyncId_2;
                        if (_cursor_2.isNull(_cursorIndexOfSyncId_2)) {
                            _tmpSyncId_2 = null;
                        } else {
                            _tmpSyncId_2 = _cursor_2.getString(_cursorIndexOfSyncId_2);
                        }
                        final Long _tmpDeletedAt_2;
                        if (_cursor_2.isNull(_cursorIndexOfDeletedAt_2)) {
                            _tmpDeletedAt_2 = null;
                        } else {
                            _tmpDeletedAt_2 = _cursor_2.getLong(_cursorIndexOfDeletedAt_2);
                        }
                        _item_1 = new Product(_tmpId_2,_tmpName_2,_tmpUnitPrice_2,_tmpSku_2,_tmpTrackStock_2,_tmpStockQuantity_2,_tmpLowStockThreshold_2,_tmpImageUri_2,_tmpCreatedAt_2,_tmpUpdatedAt_2,_tmpSyncId_2,_tmpDeletedAt_2);
                        _result_7.add(_item_1);
                    }
                    _result_6 = _result_7;
                } finally {
                    _cursor_2.close();
                    // Unlike kind 0, this kind releases the query here, so finalize has nothing
                    // more to free.
                    query.release();
                }
                return _result_6;
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (queryKind) {
            case 0:
                query.release(); // observeProducts()
                return;
            default:
                // Other kinds already released their query inside call, so only the superclass
                // hook runs.
                super.finalize();
        }

    }

}
