/*
 * A Room insert adapter for one table per kind. The query lists every column, and bind supplies
 * the entity's full row in column order.
 */
package adapter

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.schema.Tables

/**
 * kind selects the table: 7 business_profile (the insert half of its upsert), 8 customers,
 * 9 invoice_items, 10 products, 11 quote_items, 12 sale_items. An id of 0 lets SQLite pick the id.
 */
open class InsertAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any>(database) {
    /**
     * Any kind other than 7 to 10 maps to sale_items, not only 11.
     */
    private val table = when (kind) {
        7 -> "business_profile"
        8 -> "customers"
        9 -> "invoice_items"
        10 -> "products"
        11 -> "quote_items"
        else -> "sale_items"
    }

    public override fun createQuery(): String {
        // This makes one placeholder for every column except the first, which both branches below
        // write themselves. A table of nine columns gets eight here.
        val holes = List(Tables.count(table) - 1) { "?" }.joinToString(",")
        // For kind 7 the id is inserted as given, so an id of 0 is stored as 0. For the other
        // kinds nullif turns 0 into NULL, and SQLite assigns the key.
        return if (kind == 7) {
            "INSERT INTO `$table` (${columnList(table)}) VALUES (?,$holes)"
        } else {
            "INSERT OR ABORT INTO `$table` (${columnList(table)}) VALUES (nullif(?, 0),$holes)"
        }
    }

    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        statement.bindRow(rowOf(entity))
    }
}
