package invoices

/** The status chips above the invoice list; ALL shows every invoice. */
enum class InvoiceFilter { ALL, UNPAID, OVERDUE, PAID, CANCELLED }
