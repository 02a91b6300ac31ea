/*
 * Holds the AppDatabase and the adapters that QuoteItemTask and DaoWriteTask mode 2 write through.
 * The database and db fields refer to the same instance.
 */
package app.dao;

import adapter.DeleteOrUpdateAdapter;
import adapter.InsertAdapter;
import adapter.SharedStatement;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.AppDatabase;

public final class QuoteItemDao {
    public final RoomDatabase database;
    public final RoomDatabase db;
    public final InsertAdapter quoteItemInsertAdapter;
    public final DeleteOrUpdateAdapter quoteItemUpdateAdapter;
    public final SharedStatement deleteStatement;

    public QuoteItemDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.db = appDatabase;
        // QuoteItemTask mode 0 inserts single items through this adapter, and DaoWriteTask mode 2
        // inserts lists through it.
        this.quoteItemInsertAdapter = new InsertAdapter(appDatabase, 11);
        // QuoteItemTask uses this adapter for every mode other than 0.
        this.quoteItemUpdateAdapter = new DeleteOrUpdateAdapter(appDatabase, 9);
        this.deleteStatement = new SharedStatement(appDatabase, 28);
    }
}
