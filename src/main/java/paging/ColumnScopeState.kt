/*
 * Holds a lazy layout's scroll orientation and its viewport size, which is read through Size as
 * floats.
 */
package paging

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.IntSize

/** A lazy layout's orientation and viewport size. */
class ColumnScopeState(@JvmField val orientation: Orientation, size: IntSize) {
    /** The viewport size, read as width() / height(). */
    class Size(private val size: IntSize) {
        /**
         * Integer pixels become Float, so a width of 1080 reads as 1080.0.
         */
        fun width(): Float = size.width.toFloat()
        fun height(): Float = size.height.toFloat()
    }

    @JvmField
    val itemSize = Size(size)
}
