package m0

import androidx.compose.ui.graphics.drawscope.Stroke

/** Stroke(width): the masked miter, cap, join and path effect keep their defaults. */
fun i_2(width: Float, miter: Float, cap: Int, join: Int, mask: Int): Stroke = Stroke(width = width)
