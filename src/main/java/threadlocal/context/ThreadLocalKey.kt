/*
 * A key whose equality follows the wrapped ThreadLocal instance, giving one key per ThreadLocal.
 */
package threadlocal.context

import kotlin.coroutines.CoroutineContext

public data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) :
    CoroutineContext.Key<ThreadLocalElement>
