package x0

/** Placeable. */
typealias N = androidx.compose.ui.layout.Placeable
