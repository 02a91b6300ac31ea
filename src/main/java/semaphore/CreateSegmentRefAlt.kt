/*
 * Same segment factory as CreateSegmentRef, exposed through its own shared CREATE_SEGMENT_ALT
 * instance.
 */
package semaphore

class CreateSegmentRefAlt :
        Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)

    companion object {
        internal val CREATE_SEGMENT_ALT = CreateSegmentRefAlt()
    }
}
