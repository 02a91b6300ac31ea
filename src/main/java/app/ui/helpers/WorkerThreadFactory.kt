/*
 * Names worker threads with a running number per factory and a prefix chosen by isBackground.
 */
package app.ui.helpers

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** The worker thread factory: numbered threads, named for background or foreground work. */
class WorkerThreadFactory(private val isBackground: Boolean) : ThreadFactory {
    private val count = AtomicInteger(0)

    /**
     * incrementAndGet makes the first thread number 1, as in "WM.task-1", and keeps numbers
     * distinct when threads are created concurrently.
     */
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, (if (isBackground) "WM.task-" else "androidx.work-") + count.incrementAndGet())
}
