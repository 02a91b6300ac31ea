package T0

/** Density. */
typealias b_2 = androidx.compose.ui.unit.Density
