package graphics

/** SolidColor. */
typealias SolidBrush = androidx.compose.ui.graphics.SolidColor
