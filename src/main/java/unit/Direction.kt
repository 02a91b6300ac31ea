package unit

/** LayoutDirection. */
typealias Direction = androidx.compose.ui.unit.LayoutDirection
