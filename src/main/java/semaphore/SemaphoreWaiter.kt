package semaphore

/** A waiter in the semaphore queue and the value it is resumed with. */
class SemaphoreWaiter(@JvmField val result: Any?)
