package x0

/** Placeable.PlacementScope. */
typealias M_2 = androidx.compose.ui.layout.Placeable.PlacementScope
