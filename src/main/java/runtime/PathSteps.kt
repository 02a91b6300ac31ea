/*
 * Wraps a Compose PathBuilder: each call appends one path command, and nodes reads them back in
 * call order.
 */
package runtime

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

/** PathBuilder under the decompiled member names. */
class PathSteps(@Suppress("UNUSED_PARAMETER") mask: Int) {
    private val builder = PathBuilder()

    val nodes: List<PathNode> get() = builder.nodes

    fun moveTo(x: Float, y: Float) { builder.moveTo(x, y) }
    fun lineTo(x: Float, y: Float) { builder.lineTo(x, y) }
    /**
     * Relative steps: dy or dx is added to the current point.
     */
    fun verticalBy(dy: Float) { builder.verticalLineToRelative(dy) }
    fun horizontalBy(dx: Float) { builder.horizontalLineToRelative(dx) }
    fun close() { builder.close() }
}
