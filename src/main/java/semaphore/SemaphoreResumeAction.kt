package semaphore

/**
 * kind 0 resumes the owner directly; any other kind first stores the waiter's result on it.
 */
internal class SemaphoreResumeAction(
    private val owner: SemaphoreContinuation,
    private val waiter: SemaphoreWaiter,
    private val kind: Int
) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        when (kind) {
            0 -> owner.resume(waiter.result)
            else -> {
                // Store the waiter's value on the owner before resuming with it
                SemaphoreContinuation.resultUpdater.set(owner, waiter.result)
                owner.resume(waiter.result)
            }
        }
    }
}
