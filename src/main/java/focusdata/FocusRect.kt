package focusdata

/** The focused rectangle (Rect, null when nothing is focused). */
typealias FocusRect = androidx.compose.ui.geometry.Rect?
