/*
 * Bundles the database with the insert and delete adapters that InvoiceItemWriteTask uses, and
 * with the id-bound deleteStatement that IdDeleteTask case 0 runs.
 */
package app.dao;

import adapter.DeleteOrUpdateAdapter;
import adapter.InsertAdapter;
import adapter.SharedStatement;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.AppDatabase;

public final class InvoiceItemDaoImpl {
    public final RoomDatabase database;
    /**
     * Holds a second reference to the same database as the database field.
     */
    public final RoomDatabase db;
    public final InsertAdapter insertAdapter;
    public final DeleteOrUpdateAdapter deleteAdapter;
    public final SharedStatement deleteStatement;

    public InvoiceItemDaoImpl(AppDatabase database) {
        this.database = database;
        this.db = database;
        this.insertAdapter = new InsertAdapter(database, 9);
        this.deleteAdapter = new DeleteOrUpdateAdapter(database, 5);
        this.deleteStatement = new SharedStatement(database, 23);
    }
}
