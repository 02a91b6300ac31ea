package layout

/** Arrangement.Horizontal. */
typealias HorizontalArrangement = androidx.compose.foundation.layout.Arrangement.Horizontal

/** Arrangement.Vertical. */
typealias VerticalArrangement = androidx.compose.foundation.layout.Arrangement.Vertical

/** PaddingValues. */
typealias Padding = androidx.compose.foundation.layout.PaddingValues
