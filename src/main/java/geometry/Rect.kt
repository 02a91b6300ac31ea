package geometry

/** Rect. */
typealias Rect = androidx.compose.ui.geometry.Rect
