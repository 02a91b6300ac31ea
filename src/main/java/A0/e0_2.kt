/*
 * Used as a matrix callback: invoke writes into the given matrix in place.
 */
package A0

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.layout.findRootCoordinates

/** Kind 13: the transform from an attached text field's coordinates to the root's. */
class e0_2(private val coordinates: x0.p_2, private val kind: Int) : (Matrix) -> Unit {
    override fun invoke(matrix: Matrix) {
        val inner = coordinates.coordinates
        // When the coordinates are detached, the matrix is left as passed in.
        if (inner.isAttached) {
            inner.findRootCoordinates().transformFrom(inner, matrix)
        }
    }
}
