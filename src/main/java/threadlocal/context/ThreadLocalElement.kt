/*
 * A coroutine context element that carries a value for one ThreadLocal. updateThreadContext
 * installs the value and returns the old one. The caller must pass that old value to
 * restoreThreadContext to put the thread back as it was. Its key wraps the ThreadLocal, so two
 * elements for the same ThreadLocal replace each other in a context.
 */
package threadlocal.context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public class ThreadLocalElement(
        private val value: Any?,
        private val threadLocal: ThreadLocal<Any?>
) : CoroutineContext.Element {

    /**
     * ThreadLocalKey is a data class, so keys built from the same ThreadLocal compare equal.
     */
    override val key: CoroutineContext.Key<*> = ThreadLocalKey(threadLocal)

    fun restoreThreadContext(oldState: Any?) {
        threadLocal.set(oldState)
    }

    /**
     * The context argument is not read.
     */
    fun updateThreadContext(context: CoroutineContext): Any? {
        val oldState = threadLocal.get()
        threadLocal.set(value)
        return oldState
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (this.key == key) {
            @Suppress("UNCHECKED_CAST")
            this as E
        } else {
            null
        }

    /**
     * Removing its own key leaves an empty context.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)

    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"
}
