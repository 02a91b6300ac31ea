package app.quote.ui

import com.lorrivex.quickquote.data.db.entity.Invoice
import invoices.InvoiceFilter
import invoices.InvoiceSort

/** The invoice list: [all] holds the invoices the chosen filter keeps, in the chosen order. */
data class InvoiceListState(
    val all: List<Invoice> = emptyList(),
    val filter: InvoiceFilter = InvoiceFilter.ALL,
    val sort: InvoiceSort = InvoiceSort.NEWEST,
    val isLoading: Boolean = true,
)
