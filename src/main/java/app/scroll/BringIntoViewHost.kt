/*
 * Declares the one query a bring-into-view requester makes of its host.
 */
package app.scroll

import androidx.compose.ui.layout.LayoutCoordinates

/** A bring-into-view requester's host: its current layout coordinates, if placed. */
interface BringIntoViewHost {
    fun currentPosition(): LayoutCoordinates?
}
