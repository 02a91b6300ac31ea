/*
 * Wraps a suspended acquirer's continuation with a volatile result slot that the companion's field
 * updater can compare-and-set.
 */
package semaphore

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** A suspended acquirer: resume hands the value to the real continuation. */
class SemaphoreContinuation(private val continuation: CancellableContinuation<Any?>) {
    /**
     * Volatile because AtomicReferenceFieldUpdater requires it.
     */
    @Volatile
    @JvmField
    var result: Any? = null

    /**
     * A second resume of the same continuation throws IllegalStateException.
     */
    fun resume(value: Any?) = continuation.resume(value)

    companion object {
        // The updater needs the field name to be exactly result.
        @JvmField
        val resultUpdater: AtomicReferenceFieldUpdater<SemaphoreContinuation, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SemaphoreContinuation::class.java, Any::class.java, "result")
    }
}
