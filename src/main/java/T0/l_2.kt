package T0

/** LayoutDirection. */
typealias l_2 = androidx.compose.ui.unit.LayoutDirection
