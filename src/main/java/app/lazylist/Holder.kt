/*
 * Describes a lazy list's provider holder. Owner exposes the nearest-range state for reading, and
 * Result bundles the holder with its intervals and key-to-index map.
 */
package app.lazylist

import androidx.compose.runtime.State
import app.lazy.NearestRangeKeyIndexMap

/** A lazy list's item-provider holder: its owner's visible range flow; Result is the provider it builds. */
interface Holder {
    val owner: Owner

    /** The list state part the provider reads: the nearest range. */
    interface Owner {
        val flow: State<Any?>
    }

    /** The item provider over the intervals and the key map. */
    class Result(@JvmField val holder: Holder, @JvmField val intervals: ListIntervals, @JvmField val keyIndexMap: NearestRangeKeyIndexMap)
}
