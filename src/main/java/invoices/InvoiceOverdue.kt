@file:JvmName("InvoiceOverdue")

package invoices

import app.model.InvoiceStatus
import com.lorrivex.quickquote.data.db.entity.Invoice

/**
 * The one overdue rule for the list filter, the payment badge and the reports: an unpaid invoice
 * whose due date is strictly before [now]. Nothing stores OVERDUE, so the stored status alone
 * never says it.
 */
@JvmOverloads
fun isOverdue(invoice: Invoice, now: Long = System.currentTimeMillis()): Boolean =
    invoice.status == InvoiceStatus.UNPAID && invoice.dueDate < now
