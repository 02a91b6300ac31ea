/*
 * Reads and writes customers and products through the app's Room database. Reads either call the
 * DAOs or run a prepared query through CoroutinesRoom.execute. Writes hand a task object with a
 * numeric mode to CoroutinesRoom.execute. Saves choose between insert and update by whether the
 * entity's id is 0: a new row returns the generated id, and an existing row returns its own id.
 */
package app.items

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.dao.CustomerDaoImpl
import app.dao.CustomerQuery
import app.dao.CustomerWriteTask
import app.dao.ProductDao
import app.dao.ProductWriteCallable
import app.db.DBUtil
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Product
import kotlinx.coroutines.flow.Flow

/**
 * Customers and the product catalogue. [dao] is the DAO of the list this instance stands for: the
 * CustomerDaoImpl for the customer repository (the default), the ProductDao for the product one.
 */
class CustomerRepository(
    val database: AppDatabase,
    val dao: Any = database.customerDao(),
) {
    /**
     * Both getters ask the database for the DAO on every access rather than storing it.
     */
    val customerDao: CustomerDaoImpl get() = database.customerDao()
    val productDao: ProductDao get() = database.productDao()

    /** Live customers by name; soft-deleted rows are left out. */
    @Suppress("UNCHECKED_CAST")
    fun observeCustomers(): Flow<List<Customer>> = customerDao.observeCustomers() as Flow<List<Customer>>

    suspend fun getCustomer(id: Long): Customer? {
        // One bind slot; the id is bound at index 1 to match the single placeholder.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM customers WHERE id = ?", 1)
        query.bindLong(1, id)
        // The signal is handed to Room so the query can stop if the calling coroutine is
        // cancelled.
        val signal: CancellationSignal? = DBUtil.createCancellationSignal()
        // Runs outside a transaction (false). The result is cast to Customer?, so a null result is
        // returned as null.
        return CoroutinesRoom.execute(database, false, signal, CustomerQuery(customerDao, query, 0)) as Customer?
    }

    /** Inserts a new customer and returns its id. */
    suspend fun insert(customer: Customer): Long =
        (CoroutinesRoom.execute(database, true, CustomerWriteTask(customerDao, customer, 0)) as Number).toLong()

    /** Inserts a new customer (id 0) or updates an existing one; returns its id. */
    suspend fun saveCustomer(customer: Customer): Long {
        // Id 0 marks an unsaved customer, which goes through insert; its result is the new id.
        if (customer.id == 0L) return insert(customer)
        // Otherwise the write runs in mode 1, and the entity's own id is returned rather than a
        // value from the database.
        CoroutinesRoom.execute(database, true, CustomerWriteTask(customerDao, customer, 1))
        return customer.id
    }

    suspend fun getProductById(id: Long): Product? =
        productDao.getProductById(id)

    /** Inserts a new product (id 0) or updates an existing one; returns its id. */
    suspend fun insertProduct(product: Product): Long {
        if (product.id == 0L) {
            // The insert result is read through Number, so any boxed numeric type becomes a Long.
            return (CoroutinesRoom.execute(database, true, ProductWriteCallable(productDao, product, 0)) as Number).toLong()
        }
        // Existing products go through mode 2 and keep their id.
        CoroutinesRoom.execute(database, true, ProductWriteCallable(productDao, product, 2))
        return product.id
    }
}
