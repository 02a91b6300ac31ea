package e0

/** Modifier. */
typealias o_2 = androidx.compose.ui.Modifier
