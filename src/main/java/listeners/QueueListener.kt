/*
 * Lets a queue tell its user that an item has left it, with one callback for each way out: taken
 * off the queue or dismissed.
 */
package listeners

/** Called when a queued item is taken off the queue or dismissed. */
interface QueueListener {
    fun onDequeued()

    fun onDismissed()
}
