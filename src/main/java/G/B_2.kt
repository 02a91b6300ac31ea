package G

/** A rectangle (bounds in pixels). */
typealias B_2 = androidx.compose.ui.geometry.Rect
