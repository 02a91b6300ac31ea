package invoices

/** The invoice list's sort choices are the shared sort order: newest, oldest, highest, lowest. */
typealias InvoiceSort = sort.SortOrder
