package app.documents

import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem

/**
 * Everything held by a backup. The business profile is a single nullable object;
 * items are grouped by the index of their owning quote, invoice or sale.
 */
data class BackupData(
    val businessProfile: BusinessProfile?,
    val customers: List<Customer>,

    val quotes: List<Quote>,
    val itemsByQuoteIndex: List<List<QuoteItem>>,

    val invoices: List<Invoice>,
    val itemsByInvoiceIndex: List<List<InvoiceItem>>,

    val products: List<Product>,

    val sales: List<Sale>,
    val itemsBySaleIndex: List<List<SaleItem>>
)
