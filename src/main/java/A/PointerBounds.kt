package A

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/** z: whether a pointer position lies within the bounds (edges included at the top left). */
fun c_2.z(position: Offset, bounds: Rect): Boolean = bounds.contains(position)
