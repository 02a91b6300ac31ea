/*
 * What a snap needs from an anchored-draggable state: its drag scope, its anchors, and setters for
 * the drag target and the current value.
 */
package app.anchor

/** An anchored-draggable state's snap target: its drag scope, its anchors, the drag target and the current value. */
interface AnchoredSnapTarget {
    val dragScope: Any

    fun anchors(): Anchors

    fun setDragTarget(value: Any?)

    fun setCurrentValue(value: Any?)

    /** The anchors: the position of a value, NaN when it has none. */
    interface Anchors {
        // Check the result with isNaN rather than by comparison, because NaN never equals itself.
        fun positionOf(value: Any?): Float
    }
}
