/*
 * A Room adapter that deletes or updates rows, with the table, the SQL and the binding all chosen
 * by kind. Room calls createQuery to build the statement and bind once for each entity, and bind
 * fills the placeholders in the order the query lists them.
 */
package adapter

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * kind selects the table and the statement, numbered by entity with the delete before the update:
 * 1 business_profile update (the update half of its upsert), 2 customers delete, 3 customers update,
 * 4 invoices delete, 5 invoice_items delete, 6 products delete, 7 products update, 8 quotes delete,
 * 9 quote_items update, 10 sales delete, 11 sale_items update.
 */
open class DeleteOrUpdateAdapter(database: RoomDatabase, val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    /**
     * Any kind outside 1 to 10 maps to sale_items, not only 11.
     */
    private val table = when (kind) {
        1 -> "business_profile"
        2, 3 -> "customers"
        4 -> "invoices"
        5 -> "invoice_items"
        6, 7 -> "products"
        8 -> "quotes"
        9 -> "quote_items"
        10 -> "sales"
        else -> "sale_items"
    }

    /**
     * Every kind outside this set is treated as an update.
     */
    private val isDelete = kind in setOf(2, 4, 5, 6, 8, 10)

    public override fun createQuery(): String = when {
        isDelete -> "DELETE FROM `$table` WHERE `id` = ?"
        // The business profile update is the only one that leaves out OR ABORT.
        kind == 1 -> "UPDATE `$table` SET ${setList(table)} WHERE `id` = ?"
        else -> "UPDATE OR ABORT `$table` SET ${setList(table)} WHERE `id` = ?"
    }

    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        if (isDelete) {
            // A delete binds only the id, at position 1.
            statement.bindLong(1, idOf(entity))
        } else {
            // The row fills the SET placeholders column by column, and the id goes last for WHERE.
            // A customer gives nine values and then the id, so ten positions.
            statement.bindRow(rowOf(entity) + idOf(entity))
        }
    }
}
