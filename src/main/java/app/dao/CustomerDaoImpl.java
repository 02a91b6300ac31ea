/*
 * Holds the database and the write helpers built on it for customers, and offers a flow of live
 * customers. deleteAllStatement is the statement that DeleteTask case 0 executes.
 */
package app.dao;

import adapter.DeleteOrUpdateAdapter;
import adapter.InsertAdapter;
import adapter.SharedStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.lorrivex.quickquote.data.db.AppDatabase;

import kotlinx.coroutines.flow.Flow;

public final class CustomerDaoImpl {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final DeleteOrUpdateAdapter updateAdapter;
    public final SharedStatement deleteAllStatement;

    public CustomerDaoImpl(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 8);
        new DeleteOrUpdateAdapter(database, 2);
        this.updateAdapter = new DeleteOrUpdateAdapter(database, 3);
        this.deleteAllStatement = new SharedStatement(database, 20);
    }

    public final Flow observeCustomers() {
        // Only rows whose deletedAt is NULL are returned, sorted by name. The 0 means the query
        // binds no arguments, and the flow re-runs it whenever the customers table changes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM customers WHERE deletedAt IS NULL ORDER BY name ASC", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"customers"}, new CustomerQuery(this, query, 3));
    }
}
