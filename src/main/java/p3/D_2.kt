/*
 * Wraps a MutableSharedFlow with two ways to emit: one that never suspends, and one that can be
 * called with an explicit continuation.
 */
package p3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow

/** MutableSharedFlow: h = tryEmit, b = emit with an explicit continuation. */
class D_2(@JvmField val flow: MutableSharedFlow<Any?>) {
    fun h(value: Any?): Boolean = flow.tryEmit(value)

    /**
     * Returns emit's result, or the suspension marker, in which case continuation is resumed
     * later.
     */
    fun b(value: Any?, continuation: Continuation<Any?>): Any? =
        suspend { flow.emit(value) }.startCoroutineUninterceptedOrReturn(continuation)
}
