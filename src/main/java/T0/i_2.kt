package T0

/** IntOffset. */
typealias i_2 = androidx.compose.ui.unit.IntOffset
