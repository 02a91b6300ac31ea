package e0

/** Modifier.Node. */
typealias n_2 = androidx.compose.ui.Modifier.Node
