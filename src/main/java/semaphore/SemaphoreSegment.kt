package semaphore

/** A segment of the semaphore's waiter queue: its id, the previous segment and its pointer count. */
class SemaphoreSegment(val id: Long, val prev: SemaphoreSegment?, val pointers: Int)
