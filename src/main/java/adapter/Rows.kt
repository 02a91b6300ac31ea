/*
 * Turns entities into lists of values in column order and binds them to SQLite statements for the
 * adapters. rowOf and Tables.columns must list a table's columns in the same order, because
 * columnList and setList build the SQL from one and bindRow fills its placeholders from the other.
 * idOf reads the key of any entity, and for entities without a case of their own it uses rowOf's
 * first value.
 */
package adapter

import androidx.sqlite.db.SupportSQLiteStatement
import app.db.schema.Tables
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem

/** An entity's column values, in the column order of its table. */
internal fun rowOf(entity: Any): List<Any?> = when (entity) {
    is BusinessProfile -> with(entity) {
        // These are seventeen values, with id first. Every case starts with id, and idOf relies on
        // that.
        listOf(id, businessName, ownerName, phone, whatsappNumber, email, address, vatNumber, registrationNumber,
            logoUri, bankName, accountHolder, accountNumber, branchCode, accountType, syncId, deletedAt)
    }
    is Customer -> with(entity) { listOf(id, name, phone, email, address, createdAt, updatedAt, syncId, deletedAt) }
    is Product -> with(entity) {
        listOf(id, name, unitPrice, sku, trackStock, stockQuantity, lowStockThreshold, imageUri, createdAt, updatedAt, syncId, deletedAt)
    }
    is QuoteItem -> with(entity) { listOf(id, quoteId, description, quantity, unitPrice, lineTotal, sortOrder, syncId, deletedAt) }
    is InvoiceItem -> with(entity) { listOf(id, invoiceId, description, quantity, unitPrice, lineTotal, sortOrder, syncId, deletedAt) }
    is SaleItem -> with(entity) {
        // A sale item carries productId between its parent key and its description, which the
        // quote and invoice items do not. An entity with no case here, such as a Quote, throws
        // IllegalArgumentException; idOf handles quotes, invoices and sales itself.
        listOf(id, saleId, productId, description, quantity, unitPrice, lineTotal, sortOrder, syncId, deletedAt)
    }
    else -> throw IllegalArgumentException("No row for ${entity::class.java.name}")
}

/** The primary key of any entity, for deletes. */
internal fun idOf(entity: Any): Long = when (entity) {
    is Quote -> entity.id
    is Invoice -> entity.id
    is Sale -> entity.id
    else -> (rowOf(entity)[0] as Number).toLong()
}

/** Binds [values] to positions 1..n; booleans are stored as 0/1. */
internal fun SupportSQLiteStatement.bindRow(values: List<Any?>) {
    // The position is the index plus one because SQLite numbers parameters from 1.
    values.forEachIndexed { i, value ->
        val at = i + 1
        // The order matters: Boolean and Double are matched before the general Number case. So
        // true binds 1, 2.5 binds as a double, an Int or Long binds as its long value, and any
        // other type binds its toString text.
        when (value) {
            // null binds SQL NULL, so nullable columns such as deletedAt need no special case.
            null -> bindNull(at)
            is String -> bindString(at, value)
            is Boolean -> bindLong(at, if (value) 1L else 0L)
            is Double -> bindDouble(at, value)
            is Number -> bindLong(at, value.toLong())
            else -> bindString(at, value.toString())
        }
    }
}

/**
 * For a table with columns id and name this gives `id`,`name`.
 */
internal fun columnList(table: String): String = Tables.columns(table).joinToString(",") { "`$it`" }

/**
 * Uses the same order as columnList, for example `id` = ?,`name` = ?. Because id is included, an
 * update also writes id back with its own value.
 */
internal fun setList(table: String): String = Tables.columns(table).joinToString(",") { "`$it` = ?" }
