package geometry

import androidx.compose.ui.geometry.Rect

/** Rect. */
typealias Bounds = Rect

/** Rect.Zero. */
val Rect.Companion.zero: Rect get() = Rect.Zero
