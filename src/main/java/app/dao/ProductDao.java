/*
 * Holds the database handle plus the write adapters and shared statements for the products table,
 * and builds the two read paths. Each read acquires a pooled RoomSQLiteQuery, binds its arguments
 * and hands it to a ProductQueryCallable. getProductById runs it once as a suspend call through
 * CoroutinesRoom.execute, while observeProducts wraps it in a flow that re-queries when the
 * products table changes. The callables in this package read the public fields directly.
 */
package app.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.lorrivex.quickquote.data.db.AppDatabase;
import com.lorrivex.quickquote.data.db.entity.Product;

import adapter.DeleteOrUpdateAdapter;
import adapter.InsertAdapter;
import adapter.SharedStatement;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/** Room DAO for the {@code products} table. */
public final class ProductDao {

    public final RoomDatabase database;

    public final DeleteOrUpdateAdapter deleteAdapter;
    public final DeleteOrUpdateAdapter updateAdapter;
    public final InsertAdapter insertAdapter;

    public final SharedStatement updatePriceStatement;
    public final SharedStatement deleteAllStatement;

    public ProductDao(AppDatabase database) {
        this.database = database;

        // The number selects which statement each shared adapter class builds.
        insertAdapter = new InsertAdapter(database, 10);
        deleteAdapter = new DeleteOrUpdateAdapter(database, 6);
        updateAdapter = new DeleteOrUpdateAdapter(database, 7);
        updatePriceStatement = new SharedStatement(database, 24);
        deleteAllStatement = new SharedStatement(database, 25);
    }

    /**
     * Binds the id to the single placeholder and runs kind 1 of ProductQueryCallable as a suspend
     * call. That kind resumes with the matching Product, or null when no row has that id, and
     * releases the query after its one run.
     */
    public Object getProductById(final long id, final Continuation<? super Product> $completion) {
        final String _sql = "SELECT * FROM products WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new ProductQueryCallable(this,_statement,1), $completion);
    }

    /**
     * The query takes no arguments, so it is acquired with zero bind slots. The tables array tells
     * Room which table's changes re-run the kind-0 callable, and that kind keeps the query alive
     * between runs. Rows with a non-null deletedAt are filtered out.
     */
    public Flow<List<Product>> observeProducts() {
        final String _sql = "SELECT * FROM products WHERE deletedAt IS NULL ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final String[] _tables = new String[] {"products"};
        return CoroutinesRoom.createFlow(database, false, _tables,
                new ProductQueryCallable(this,_statement,0));
    }

    public Flow<List<Product>> observeAll() {
        return observeProducts();
    }
}
