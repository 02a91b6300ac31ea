/*
 * Lets a collector write emit as b, which takes a continuation.
 */
package p3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** FlowCollector whose emit is written as b(value, continuation). */
interface h_2 : FlowCollector<Any?> {
    /**
     * Returns a result directly, or the suspension marker and resumes the continuation later; emit
     * waits until then.
     */
    fun b(value: Any?, continuation: Continuation<Any?>): Any?

    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { b(value, it) }
    }
}
