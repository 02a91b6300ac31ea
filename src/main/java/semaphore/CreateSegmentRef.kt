/*
 * Builds SemaphoreSegment instances from an id and the previous segment, always passing 0 as the
 * third argument.
 */
package semaphore

class CreateSegmentRef :
        Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)

    companion object {
        internal val CREATE_SEGMENT = CreateSegmentRef()
    }
}
