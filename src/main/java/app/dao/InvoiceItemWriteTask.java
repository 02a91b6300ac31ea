/*
 * Case 0 inserts the item and returns its new row id; any other switchId passes the item to the
 * delete adapter and returns Unit. Each case wraps the adapter call in a transaction on the DAO's
 * database. If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
 * the change back.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.lorrivex.quickquote.data.db.entity.InvoiceItem;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Inserts or deletes an invoice item inside a transaction. */
public final class InvoiceItemWriteTask implements Callable {
    public final int switchId;
    public final InvoiceItemDaoImpl dao;
    public final InvoiceItem item;

    public InvoiceItemWriteTask(InvoiceItemDaoImpl invoiceItemDaoImpl, InvoiceItem invoiceItem, int switchId) {
        this.switchId = switchId;
        this.dao = invoiceItemDaoImpl;
        this.item = invoiceItem;
    }

    @Override
    public final Object call() {
        switch (this.switchId) {
            case 0: {
                InvoiceItemDaoImpl invoiceItemDaoImpl = this.dao;
                RoomDatabase database = invoiceItemDaoImpl.database;
                database.beginTransaction();
                try {
                    // The boxed Long from the adapter is returned as is, after the transaction is
                    // marked successful and before the finally ends it.
                    Long insertedId = invoiceItemDaoImpl.insertAdapter.insertAndReturnId(this.item);
                    database.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                InvoiceItemDaoImpl invoiceItemDaoImpl = this.dao;
                RoomDatabase database = invoiceItemDaoImpl.database;
                database.beginTransaction();
                try {
                    invoiceItemDaoImpl.deleteAdapter.handle(this.item);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
