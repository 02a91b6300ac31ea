/*
 * Gives SaleTask the sale insert and update adapters, and publishes the sales that have not been
 * soft-deleted, newest first. observeSales wraps the query in a Room flow that watches the sales
 * table. Each change to that table reruns SaleListQuery and emits a fresh list. observeAll and
 * getAllSales both return that same flow.
 */
package app.dao;

import adapter.DeleteOrUpdateAdapter;
import adapter.SharedStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.lorrivex.quickquote.data.db.AppDatabase;

import app.db.Converters;

import com.lorrivex.quickquote.data.db.entity.Sale;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class SaleDao {
    public final RoomDatabase database;
    public final RoomDatabase __db;
    public final DocumentInsertAdapter saleInsertAdapter;
    public final DocumentUpdateAdapter saleUpdateAdapter;
    public final Converters converters = new Converters();
    public final SharedStatement deleteAllStatement;

    public SaleDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.__db = appDatabase;
        this.saleInsertAdapter = new DocumentInsertAdapter(this, appDatabase, 2);
        new DeleteOrUpdateAdapter(appDatabase, 10);
        this.saleUpdateAdapter = new DocumentUpdateAdapter(this, appDatabase, 2);
        this.deleteAllStatement = new SharedStatement(appDatabase, 29);
    }

    public final Flow observeSales() {
        // The SQL has no placeholders, so the bind-argument count is 0. Rows with a deletedAt
        // value are filtered out.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sales WHERE deletedAt IS NULL ORDER BY createdAt DESC", 0);
        // Passing false runs the query outside a transaction. The table array is what triggers
        // re-emission: a write to sales reruns the query.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"sales"}, new SaleListQuery(this, query, 4));
    }

    public final Flow<List<Sale>> observeAll() {
        // Delegates, so each call gets a new flow built over a newly acquired query.
        return observeSales();
    }

    public final Flow<List<Sale>> getAllSales() {
        return observeSales();
    }
}
