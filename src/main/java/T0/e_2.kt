package T0

import androidx.compose.ui.unit.Dp

/** A Dp's value. */
val Dp.l: Float get() = value
