package semantics

import androidx.compose.ui.semantics.ScrollAxisRange

/** ScrollAxisRange(value, maxValue, reverseScrolling), built as a semantics value. */
fun AxisRange(value: () -> Float, maxValue: () -> Float, reverseScrolling: Boolean): ScrollAxisRange =
    ScrollAxisRange(value, maxValue, reverseScrolling)
