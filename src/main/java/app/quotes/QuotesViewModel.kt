package app.quotes

/** The invoices route looks the invoice list's view model up under this name. */
typealias QuotesViewModel = invoices.InvoicesViewModel
