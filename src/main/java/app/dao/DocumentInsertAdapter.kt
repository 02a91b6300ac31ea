/*
 * Inserts one invoice, quote or sale object as a new row in the invoices, quotes or sales table.
 * The kind given at construction picks both the cast in bind and the SQL text from createQuery, so
 * the two always refer to the same entity. Room's insertion adapter compiles that query, calls
 * bind for each entity and then executes the insert. The positional parameters in bind line up one
 * to one with the column list in createQuery, so adding, removing or reordering a column needs the
 * same change in both places.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.Sale
import app.db.Converters

// kind selects the entity: 0 = invoice, 1 = quote, anything else = sale.
class DocumentInsertAdapter(val owner: Any, database: AppDatabase, val kind: Int) :
    EntityInsertionAdapter<Any>(database) {

    /**
     * Writes every column of the entity into the statement. The entity must be of the class that
     * matches kind, or the cast below throws ClassCastException. A null property is written as SQL
     * NULL through bindNull, and a non-null one through the typed bind call for its column.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            // Invoice layout, 26 parameters: sourceQuoteId sits at position 3, which pushes
            // customerId to position 4, one place later than in a quote.
            0 -> {
                val invoice = entity as Invoice
                // The id is bound as it is; the query wraps this parameter in nullif(?, 0), so an
                // id of 0 reaches the table as NULL.
                statement.bindLong(1, invoice.id)
                statement.bindString(2, invoice.invoiceNumber)
                // Each nullable property is read into a local first, so the null check and the
                // bind call both use the same value.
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
                // SQLite has no boolean type, so the flag is stored as the integer 1 for true and
                // 0 for false.
                statement.bindLong(11, if (invoice.vatEnabled) 1L else 0L)
                statement.bindDouble(12, invoice.vatRate)
                // The discount type is turned into text by Converters.fromDiscountType before
                // binding, so the stored text is whatever that function returns.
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
                // The status is stored by its enum constant name, so renaming a constant changes
                // the text written for new rows.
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
            }
            // Quote layout, 24 parameters: the invoice fields minus sourceQuoteId and paidAt. From
            // customerId on, each index is one lower than for an invoice, and from createdAt on it
            // is two lower. For example, total is at 18 for an invoice but 17 here, and createdAt
            // is at 23 versus 21.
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
            }
            else -> {
                // Sale layout, 20 parameters, used for every kind other than 0 and 1, such as 2 or
                // -1. It has no phone, email, address, due date, status, paymentTerms or
                // updatedAt, and it adds paymentMethod, amountTendered and changeGiven.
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
                // The payment method is stored by its enum constant name, like the status of
                // invoices and quotes.
                statement.bindString(14, sale.paymentMethod.name)
                val notes = sale.notes
                if (notes == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, notes)
                }
                statement.bindLong(16, sale.createdAt)
                // amountTendered and changeGiven are nullable doubles, so an absent value is
                // stored as NULL rather than 0.0.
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
            }
        }
    }

    /**
     * Returns the INSERT text for kind. OR ABORT makes a constraint failure, such as a repeated
     * unique key, abort this statement and raise an error instead of replacing or skipping the
     * row.
     */
    public override fun createQuery(): String {
        return when (kind) {
            // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 gets a key
            // chosen by SQLite when id is an integer primary key. Any other id, for example 42, is
            // inserted as 42.
            0 -> "INSERT OR ABORT INTO `invoices` (`id`,`invoiceNumber`,`sourceQuoteId`,`customerId`,`customerName`,`customerPhone`,`customerEmail`,`customerAddress`,`invoiceDate`,`dueDate`,`vatEnabled`,`vatRate`,`discountType`,`discountValue`,`subtotal`,`discountAmount`,`vatAmount`,`total`,`notes`,`paymentTerms`,`status`,`paidAt`,`createdAt`,`updatedAt`,`syncId`,`deletedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            1 -> "INSERT OR ABORT INTO `quotes` (`id`,`quoteNumber`,`customerId`,`customerName`,`customerPhone`,`customerEmail`,`customerAddress`,`quoteDate`,`validUntil`,`vatEnabled`,`vatRate`,`discountType`,`discountValue`,`subtotal`,`discountAmount`,`vatAmount`,`total`,`notes`,`paymentTerms`,`status`,`createdAt`,`updatedAt`,`syncId`,`deletedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `sales` (`id`,`saleNumber`,`customerId`,`customerName`,`saleDate`,`vatEnabled`,`vatRate`,`discountType`,`discountValue`,`subtotal`,`discountAmount`,`vatAmount`,`total`,`paymentMethod`,`notes`,`createdAt`,`amountTendered`,`changeGiven`,`syncId`,`deletedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }
}
