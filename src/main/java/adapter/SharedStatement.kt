/*
 * A Room shared statement whose SQL is chosen by kind, and whose positional parameters the caller
 * binds before each run.
 */
package adapter

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * kind selects the statement. The parameterless ones empty a table (its items go with it through
 * the foreign keys). 21 and 26 set a document's status, 23 and 28 delete a document's items, and
 * 24 sets a product's price, bound as (unitPrice, productId, updatedAt).
 */
class SharedStatement(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    /**
     * Every kind not listed here, 29 included, falls through to DELETE FROM sales.
     */
    public override fun createQuery(): String = when (kind) {
        20 -> "DELETE FROM customers"
        // The parameters bind in the order written: status, paidAt, updatedAt, then the invoice
        // id.
        21 -> "UPDATE invoices SET status = ?, paidAt = ?, updatedAt = ? WHERE id = ?"
        22 -> "DELETE FROM invoices"
        23 -> "DELETE FROM invoice_items WHERE invoiceId = ?"
        // Numbered parameters let the SQL use them out of order: ?1 is the price, ?3 the update
        // time, and ?2, the product id, goes to WHERE.
        24 -> "UPDATE products SET unitPrice = ?1, updatedAt = ?3 WHERE id = ?2"
        25 -> "DELETE FROM products"
        // The parameters bind as status, updatedAt, then the quote id.
        26 -> "UPDATE quotes SET status = ?, updatedAt = ? WHERE id = ?"
        27 -> "DELETE FROM quotes"
        28 -> "DELETE FROM quote_items WHERE quoteId = ?"
        else -> "DELETE FROM sales"
    }
}
