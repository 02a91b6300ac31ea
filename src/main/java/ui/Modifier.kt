package ui

/** Modifier. */
typealias Modifier = androidx.compose.ui.Modifier
