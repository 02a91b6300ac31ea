package app.document

import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem

/** An invoice with its items in sortOrder. */
data class InvoiceWithItems(val invoice: Invoice, val items: List<InvoiceItem>)
