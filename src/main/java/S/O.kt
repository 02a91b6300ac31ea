/*
 * Pairs a plain lock object with an insertion-ordered set of jobs.
 */
package S

import kotlinx.coroutines.Job

/** A set of running jobs (b) kept under a lock (a); a finished job is taken out under the lock. */
class O {
    @JvmField
    val a: Any = Any()

    @JvmField
    val b: MutableSet<Job> = LinkedHashSet()
}
