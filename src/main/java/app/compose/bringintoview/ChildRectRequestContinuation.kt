/*
 * A suspend request that asks the node's target responder to bring a child into view. The rect
 * comes from computeBringIntoViewRect over the node, its coordinates and the provider, or null
 * when that returns none.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.compose.bringintoview

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The child request: the responder brings the requested rect into view. */
class ChildRectRequestContinuation(
    private val node: BringIntoViewNode,
    private val coordinates: x0.p_2,
    private val rectProvider: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        node.target.bringChildIntoView { BringIntoViewNode.computeBringIntoViewRect(node, coordinates, rectProvider)?.rect() }
    }
}
