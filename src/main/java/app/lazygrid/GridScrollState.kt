/*
 * Describes the lazy grid state that an item provider reads: a scroll position exposing its
 * nearest-range state.
 */
package app.lazygrid

import androidx.compose.runtime.State

/** A lazy grid state as its provider reads it: the scroll position's nearest range. */
interface GridScrollState {
    val position: Position

    /** The scroll position: its nearest range state. */
    interface Position {
        val rangeState: State<Any?>
    }
}
