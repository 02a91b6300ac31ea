/*
 * Wraps a LazyGridLayoutInfo and gives its viewport size as IntSize's packed Long, with width in
 * the upper 32 bits and height in the lower 32.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lazylist

import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo

/** A lazy grid's measure result: viewportSize is its packed IntSize. */
class ListMeasureResult(private val info: LazyGridLayoutInfo) {
    val viewportSize: Long get() = info.viewportSize.packedValue
}
