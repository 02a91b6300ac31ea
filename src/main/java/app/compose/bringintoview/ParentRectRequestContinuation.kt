/*
 * A suspend request that asks the node's view parent to scroll the parent rect onto the screen.
 */
package app.compose.bringintoview

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The parent request: the view parent scrolls the parent rect onto the screen. */
class ParentRectRequestContinuation(
    private val node: BringIntoViewNode,
    private val parentRectProvider: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A node with no attached coordinates ends the request without scrolling.
        val coordinates = node.getAttachedCoordinates() ?: return
        node.viewParent.scrollIntoView(coordinates, parentRectProvider)
    }
}
