/*
 * Applies one write to an invoice through the invoice DAO's adapters, and returns the insert's row
 * id or Unit. All three cases have the same shape: begin a transaction, call one adapter, mark the
 * transaction successful, return, and end the transaction in a finally. A throwing adapter
 * therefore leaves no partial change.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.entity.Invoice;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Inserts, deletes or updates an invoice inside a transaction. */
public final class InvoiceWriteTask implements Callable {
    /**
     * 0 inserts and returns the new row id, 1 deletes through invoiceDeleteAdapter, and any other
     * value hands the invoice to invoiceUpdateAdapter.
     */
    public final int switchId;
    /**
     * Only its database and its three invoice adapters are used.
     */
    public final InvoiceDaoImpl dao;
    /**
     * Passed unchanged to whichever adapter the case selects.
     */
    public final Invoice invoice;

    public InvoiceWriteTask(InvoiceDaoImpl invoiceDaoImpl, Invoice invoice, int switchId) {
        this.switchId = switchId;
        this.dao = invoiceDaoImpl;
        this.invoice = invoice;
    }

    @Override
    public final Object call() {
        switch (this.switchId) {
            case 0: {
                InvoiceDaoImpl invoiceDaoImpl = this.dao;
                RoomDatabase database = invoiceDaoImpl.database;
                database.beginTransaction();
                try {
                    // Returned after setTransactionSuccessful; endTransaction in the finally
                    // commits before the caller sees the id.
                    Long insertedId = invoiceDaoImpl.invoiceInsertAdapter.insertAndReturnId(this.invoice);
                    database.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    database.endTransaction();
                }
            }
            case 1: {
                InvoiceDaoImpl invoiceDaoImpl = this.dao;
                RoomDatabase database = invoiceDaoImpl.database;
                database.beginTransaction();
                try {
                    // The delete runs in its own transaction, so it commits or rolls back as a
                    // whole.
                    invoiceDaoImpl.invoiceDeleteAdapter.handle(this.invoice);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                InvoiceDaoImpl invoiceDaoImpl = this.dao;
                RoomDatabase database = invoiceDaoImpl.database;
                database.beginTransaction();
                try {
                    // Reached for 2 and for any other value besides 0 and 1, including negatives.
                    invoiceDaoImpl.invoiceUpdateAdapter.handle(this.invoice);
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE gives Kotlin callers of the delete and update paths a Unit
                    // result.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
