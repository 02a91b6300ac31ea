package app.sorting

/** The quotes list view model under the name the `quotes` route looks it up by. */
typealias SortViewModel = quotes.QuotesViewModel
