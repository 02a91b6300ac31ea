/*
 * Owns the database handle and the insert, delete, update and statement helpers for invoices,
 * which InvoiceWriteTask and DeleteTask use. It also offers a flow of live invoices.
 */
package app.dao;

import adapter.DeleteOrUpdateAdapter;
import adapter.SharedStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.lorrivex.quickquote.data.db.AppDatabase;

import com.lorrivex.quickquote.data.db.entity.Invoice;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import app.db.Converters;

public final class InvoiceDaoImpl {
    public final RoomDatabase database;
    /**
     * Both names refer to the same database object that is passed to the constructor.
     */
    public final RoomDatabase db, __db;
    public final DocumentInsertAdapter invoiceInsertAdapter;
    public final DeleteOrUpdateAdapter invoiceDeleteAdapter;
    public final DocumentUpdateAdapter invoiceUpdateAdapter;
    public final SharedStatement updateStatusStatement;
    public final SharedStatement deleteAllStatement;
    public final Converters converters = new Converters();

    public InvoiceDaoImpl(AppDatabase database) {
        this.database = database;
        this.db = this.__db = database;
        // These two helpers take the DAO itself as well as the database.
        this.invoiceInsertAdapter = new DocumentInsertAdapter(this, database, 0);
        this.invoiceDeleteAdapter = new DeleteOrUpdateAdapter(database, 4);
        this.invoiceUpdateAdapter = new DocumentUpdateAdapter(this, database, 0);
        this.updateStatusStatement = new SharedStatement(database, 21);
        this.deleteAllStatement = new SharedStatement(database, 22);
    }

    public final Flow observeInvoices() {
        // Rows with a non-null deletedAt are left out, and the newest createdAt comes first. The 0
        // means the query binds no arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM invoices WHERE deletedAt IS NULL ORDER BY createdAt DESC", 0);
        // Watching the invoices table makes the flow re-query after each change to that table;
        // InvoiceQueryTask with 0 does the reading.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"invoices"}, new InvoiceQueryTask(this, query, 0));
    }

    public final Flow<List<Invoice>> observeAll() {
        // Delegates with no extra filtering, so both methods emit the same lists.
        return observeInvoices();
    }
}
