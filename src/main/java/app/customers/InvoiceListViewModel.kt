package app.customers

// The customers route looks the list view model up under this name.
internal typealias InvoiceListViewModel = CustomersViewModel
