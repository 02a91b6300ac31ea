package app.navigation

/** A destination of the nav graph, named by its route (e.g. "dashboard", "quote_edit/12"). */
typealias Destination = String
