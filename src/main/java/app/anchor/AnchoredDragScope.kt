/*
 * Gives a drag scope the offset and velocity of the state it drags, as two mutable float states.
 */
package app.anchor

import androidx.compose.runtime.MutableFloatState

/** An anchored-draggable drag scope: the state whose offset and velocity it moves. */
interface AnchoredDragScope {
    val anchoredState: Owner

    /** The offset and velocity of an anchored-draggable state. */
    interface Owner {
        val offsetState: MutableFloatState
        val velocityState: MutableFloatState
    }
}
