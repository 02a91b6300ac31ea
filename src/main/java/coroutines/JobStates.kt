/*
 * Exposes two internal job-state helpers of kotlinx.coroutines, reachable only because the file
 * suppresses the visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlinx.coroutines.unboxState as unboxJobState

/** Job state markers of kotlinx.coroutines. */
object JobStates {
    @JvmField
    val COMPLETING_WAITING_CHILDREN: Any = kotlinx.coroutines.COMPLETING_WAITING_CHILDREN

    @JvmStatic
    fun unboxState(state: Any?): Any? = state.unboxJobState()
}
