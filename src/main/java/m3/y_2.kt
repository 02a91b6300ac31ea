/*
 * Starts coroutines for callers that pass arguments positionally. q launches on a scope with
 * masked defaults, and e runs a coroutineScope on a continuation the caller supplies.
 */
package m3

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** q: launch with defaults (bit 0 of mask: context, bit 1: start); e: coroutineScope with an explicit continuation. */
object y_2 {
    /**
     * Mask bit 0 or a null context gives EmptyCoroutineContext, and mask bit 1 gives
     * CoroutineStart.DEFAULT. Otherwise start indexes CoroutineStart.entries, so 0 is DEFAULT and
     * 1 is LAZY, and a value past the last entry throws. block must be a suspend function on
     * CoroutineScope.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun q(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Any, mask: Int): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start],
        block as suspend CoroutineScope.() -> Unit,
    )

    /**
     * Starts without dispatching. It returns the scope's result if the block finishes at once, and
     * otherwise returns COROUTINE_SUSPENDED and later delivers the result to continuation.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun e(block: Any, continuation: Continuation<Any?>): Any? =
        suspend { coroutineScope(block as suspend CoroutineScope.() -> Any?) }.startCoroutineUninterceptedOrReturn(continuation)
}
