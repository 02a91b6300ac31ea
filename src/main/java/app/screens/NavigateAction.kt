package app.screens

/** A screen's navigation callback (back, open a route), as the back handler receives it. */
typealias NavigateAction = () -> Any?
