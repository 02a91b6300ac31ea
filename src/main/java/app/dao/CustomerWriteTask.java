/*
 * Writes one Customer through the DAO's insert or update adapter inside a database transaction.
 * Mode 0 inserts and returns the new row id as a Long, and any other mode updates and returns
 * Unit.
 */
package app.dao;

import com.lorrivex.quickquote.data.db.entity.Customer;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CustomerWriteTask implements Callable {
    public final int mode;

    public final CustomerDaoImpl dao;

    public final Customer customer;

    public CustomerWriteTask(CustomerDaoImpl dao, Customer customer, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.customer = customer;
    }

    @Override
    public Object call() {
        switch (this.mode) {
            case 0:
                return insert();
            default:
                return update();
        }
    }

    private Long insert() {
        this.dao.database.beginTransaction();
        try {
            // The id comes from the insert adapter's insertAndReturnId for the given customer.
            Long result = Long.valueOf(this.dao.insertAdapter.insertAndReturnId(this.customer));
            // The transaction is marked successful only after the write returns, so an exception
            // skips this and endTransaction rolls the write back.
            this.dao.database.setTransactionSuccessful();
            return result;
        } finally {
            this.dao.database.endTransaction();
        }
    }

    private Unit update() {
        this.dao.database.beginTransaction();
        try {
            this.dao.updateAdapter.handle(this.customer);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
