/*
 * Exposes put and remove on the text package's LRU cache for untyped keys and values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package L0

import androidx.compose.ui.text.caches.LruCache

/** An LRU cache: b = put, c = remove. */
class b_2(@JvmField val cache: LruCache<Any?, Any?>) {
    fun b(key: Any?, value: Any?): Any? = cache.put(key, value)

    fun c(key: Any?): Any? = cache.remove(key)
}
