/*
 * Supplies a fold step that adds each element to the accumulated coroutine context.
 */
package contexts

import kotlin.coroutines.CoroutineContext

/** The CoroutineContext.plus fold step. */
object ContextCombiner {
    @JvmField
    val PLUS: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext = { acc, element -> acc + element }
}
