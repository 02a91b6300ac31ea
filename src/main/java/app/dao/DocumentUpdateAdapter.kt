/*
 * Writes an invoice, quote or sale object back over the existing row with the same id in its
 * table. kind picks both the cast in bind and the UPDATE text from createQuery. Room's update
 * adapter binds each entity into that statement and adds up the number of rows changed. The SET
 * parameters follow the same column order as the insert adapter, plus one extra final parameter
 * that holds the id for the WHERE clause, so any column change has to be made in bind and in the
 * query together.
 */
package app.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.Sale
import app.db.Converters

// kind selects the entity: 0 = invoice, 1 = quote, anything else = sale.
class DocumentUpdateAdapter(val owner: Any, database: AppDatabase, val kind: Int) :
    EntityDeletionOrUpdateAdapter<Any>(database) {

    /**
     * Binds every SET column and then the id once more for the WHERE clause. The entity must be of
     * the class that matches kind, or the cast throws ClassCastException. A null property is
     * written as SQL NULL.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            // Invoice: 26 SET parameters, with the id repeated at 27 for WHERE.
            0 -> {
                val invoice = entity as Invoice
                // The id is set to itself, because the same value is bound at 27 to pick the row,
                // so the row's key does not change.
                statement.bindLong(1, invoice.id)
                statement.bindString(2, invoice.invoiceNumber)
                val sourceQuoteId = invoice.sourceQuoteId
                if (sourceQuoteId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, sourceQuoteId)
                }
                val customerId = invoice.customerId
                if (customerId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, customerId)
                }
                statement.bindString(5, invoice.customerName)
                statement.bindString(6, invoice.customerPhone)
                val customerEmail = invoice.customerEmail
                if (customerEmail == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, customerEmail)
                }
                val customerAddress = invoice.customerAddress
                if (customerAddress == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, customerAddress)
                }
                statement.bindLong(9, invoice.invoiceDate)
                statement.bindLong(10, invoice.dueDate)
                // The boolean is stored as the integer 1 or 0, matching the insert adapter.
                statement.bindLong(11, if (invoice.vatEnabled) 1L else 0L)
                statement.bindDouble(12, invoice.vatRate)
                // The discount type is written as the text that Converters.fromDiscountType
                // returns, so insert and update store the same form.
                statement.bindString(13, Converters.fromDiscountType(invoice.discountType))
                statement.bindDouble(14, invoice.discountValue)
                statement.bindDouble(15, invoice.subtotal)
                statement.bindDouble(16, invoice.discountAmount)
                statement.bindDouble(17, invoice.vatAmount)
                statement.bindDouble(18, invoice.total)
                val notes = invoice.notes
                if (notes == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, notes)
                }
                val paymentTerms = invoice.paymentTerms
                if (paymentTerms == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, paymentTerms)
                }
                // The status is stored by its enum constant name.
                statement.bindString(21, invoice.status.name)
                val paidAt = invoice.paidAt
                if (paidAt == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindLong(22, paidAt)
                }
                statement.bindLong(23, invoice.createdAt)
                statement.bindLong(24, invoice.updatedAt)
                val syncId = invoice.syncId
                if (syncId == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, syncId)
                }
                val deletedAt = invoice.deletedAt
                if (deletedAt == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, deletedAt)
                }
                // Position 27 feeds WHERE `id` = ?. If no row has this id, nothing changes and the
                // update counts 0 instead of failing.
                statement.bindLong(27, invoice.id)
            }
            // Quote: 24 SET parameters, with no sourceQuoteId or paidAt, so from customerId on
            // each index is one lower than for an invoice, and from createdAt on it is two lower.
            // The id is repeated at 25.
            1 -> {
                val quote = entity as Quote
                statement.bindLong(1, quote.id)
                statement.bindString(2, quote.quoteNumber)
                val customerId = quote.customerId
                if (customerId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, customerId)
                }
                statement.bindString(4, quote.customerName)
                statement.bindString(5, quote.customerPhone)
                val customerEmail = quote.customerEmail
                if (customerEmail == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, customerEmail)
                }
                val customerAddress = quote.customerAddress
                if (customerAddress == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, customerAddress)
                }
                statement.bindLong(8, quote.quoteDate)
                statement.bindLong(9, quote.validUntil)
                statement.bindLong(10, if (quote.vatEnabled) 1L else 0L)
                statement.bindDouble(11, quote.vatRate)
                statement.bindString(12, Converters.fromDiscountType(quote.discountType))
                statement.bindDouble(13, quote.discountValue)
                statement.bindDouble(14, quote.subtotal)
                statement.bindDouble(15, quote.discountAmount)
                statement.bindDouble(16, quote.vatAmount)
                statement.bindDouble(17, quote.total)
                val notes = quote.notes
                if (notes == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, notes)
                }
                val paymentTerms = quote.paymentTerms
                if (paymentTerms == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, paymentTerms)
                }
                statement.bindString(20, quote.status.name)
                statement.bindLong(21, quote.createdAt)
                statement.bindLong(22, quote.updatedAt)
                val syncId = quote.syncId
                if (syncId == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, syncId)
                }
                val deletedAt = quote.deletedAt
                if (deletedAt == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindLong(24, deletedAt)
                }
                // Position 25 selects the quote row to overwrite.
                statement.bindLong(25, quote.id)
            }
            else -> {
                // Sale, used for every kind other than 0 and 1: 20 SET parameters, with the id
                // repeated at 21.
                val sale = entity as Sale
                statement.bindLong(1, sale.id)
                statement.bindString(2, sale.saleNumber)
                val customerId = sale.customerId
                if (customerId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, customerId)
                }
                statement.bindString(4, sale.customerName)
                statement.bindLong(5, sale.saleDate)
                statement.bindLong(6, if (sale.vatEnabled) 1L else 0L)
                statement.bindDouble(7, sale.vatRate)
                statement.bindString(8, Converters.fromDiscountType(sale.discountType))
                statement.bindDouble(9, sale.discountValue)
                statement.bindDouble(10, sale.subtotal)
                statement.bindDouble(11, sale.discountAmount)
                statement.bindDouble(12, sale.vatAmount)
                statement.bindDouble(13, sale.total)
                // The payment method is stored by its enum constant name.
                statement.bindString(14, sale.paymentMethod.name)
                val notes = sale.notes
                if (notes == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, notes)
                }
                statement.bindLong(16, sale.createdAt)
                // Null tendered or change amounts are written as NULL, which replaces any value
                // stored before.
                val amountTendered = sale.amountTendered
                if (amountTendered == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindDouble(17, amountTendered)
                }
                val changeGiven = sale.changeGiven
                if (changeGiven == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindDouble(18, changeGiven)
                }
                val syncId = sale.syncId
                if (syncId == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, syncId)
                }
                val deletedAt = sale.deletedAt
                if (deletedAt == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindLong(20, deletedAt)
                }
                // Position 21 selects the sale row to overwrite.
                statement.bindLong(21, sale.id)
            }
        }
    }

    /**
     * Returns the UPDATE text for kind. OR ABORT makes a constraint failure abort the statement
     * and raise an error, which leaves the row as it was.
     */
    public override fun createQuery(): String {
        return when (kind) {
            // Every column is rewritten, not only the ones that changed, so the entity passed in
            // must carry all current values; a field left at a default overwrites the stored
            // value.
            0 -> "UPDATE OR ABORT `invoices` SET `id` = ?,`invoiceNumber` = ?,`sourceQuoteId` = ?,`customerId` = ?,`customerName` = ?,`customerPhone` = ?,`customerEmail` = ?,`customerAddress` = ?,`invoiceDate` = ?,`dueDate` = ?,`vatEnabled` = ?,`vatRate` = ?,`discountType` = ?,`discountValue` = ?,`subtotal` = ?,`discountAmount` = ?,`vatAmount` = ?,`total` = ?,`notes` = ?,`paymentTerms` = ?,`status` = ?,`paidAt` = ?,`createdAt` = ?,`updatedAt` = ?,`syncId` = ?,`deletedAt` = ? WHERE `id` = ?"
            1 -> "UPDATE OR ABORT `quotes` SET `id` = ?,`quoteNumber` = ?,`customerId` = ?,`customerName` = ?,`customerPhone` = ?,`customerEmail` = ?,`customerAddress` = ?,`quoteDate` = ?,`validUntil` = ?,`vatEnabled` = ?,`vatRate` = ?,`discountType` = ?,`discountValue` = ?,`subtotal` = ?,`discountAmount` = ?,`vatAmount` = ?,`total` = ?,`notes` = ?,`paymentTerms` = ?,`status` = ?,`createdAt` = ?,`updatedAt` = ?,`syncId` = ?,`deletedAt` = ? WHERE `id` = ?"
            else -> "UPDATE OR ABORT `sales` SET `id` = ?,`saleNumber` = ?,`customerId` = ?,`customerName` = ?,`saleDate` = ?,`vatEnabled` = ?,`vatRate` = ?,`discountType` = ?,`discountValue` = ?,`subtotal` = ?,`discountAmount` = ?,`vatAmount` = ?,`total` = ?,`paymentMethod` = ?,`notes` = ?,`createdAt` = ?,`amountTendered` = ?,`changeGiven` = ?,`syncId` = ?,`deletedAt` = ? WHERE `id` = ?"
        }
    }
}
