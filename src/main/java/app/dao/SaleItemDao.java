/*
 * Holds the AppDatabase and the insert and update adapters that SaleItemTask and DaoWriteTask
 * call. The database and db fields refer to the same instance.
 */
package app.dao;

import adapter.DeleteOrUpdateAdapter;
import adapter.InsertAdapter;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.AppDatabase;

public final class SaleItemDao {
    public final RoomDatabase database;
    public final RoomDatabase db;
    public final InsertAdapter saleItemInsertAdapter;
    public final DeleteOrUpdateAdapter saleItemUpdateAdapter;

    public SaleItemDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.db = appDatabase;
        // SaleItemTask mode 0 inserts single items through this adapter, and DaoWriteTask's
        // default mode inserts lists through it.
        this.saleItemInsertAdapter = new InsertAdapter(appDatabase, 12);
        this.saleItemUpdateAdapter = new DeleteOrUpdateAdapter(appDatabase, 11);
    }
}
