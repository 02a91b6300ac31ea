/*
 * Collects an upstream flow and emits the running accumulation downstream after every value. The
 * accumulation is also stored in a shared reference that other code holding it can read.
 */
package app.tracking

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * A running reduce over the collected values: the first value is passed on as is, each later one
 * is combined with the previous result by [operation], and the result kept in [shared] is emitted.
 */
internal class RunningReduceCollector(
    private val shared: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<Any?>,
    private val operation: Function<*>,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Kept apart from shared so that a null first value still counts as the start. For example,
     * values 1, 2, 3 with addition emit 1, 3, 6.
     */
    private var started = false

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        shared.element = if (started) (operation as suspend (Any?, Any?) -> Any?)(shared.element, value) else value
        started = true
        downstream.emit(shared.element)
    }
}
