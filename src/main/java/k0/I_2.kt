package k0

/** Shape. */
typealias I_2 = androidx.compose.ui.graphics.Shape
