package T0

import androidx.compose.ui.unit.Dp

/** Dp. */
typealias e_2 = Dp

/** A Dp's value. */
val Dp.l: Float get() = value
