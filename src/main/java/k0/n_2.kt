package k0

/** Brush. */
typealias n_2 = androidx.compose.ui.graphics.Brush
