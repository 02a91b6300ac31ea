/*
 * Reads two private fields of a TypefaceRequestCache by reflection: b returns the lock field as it
 * is, and c passes the result cache to L0.b_2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package Z1

import androidx.compose.ui.text.caches.LruCache
import androidx.compose.ui.text.font.TypefaceRequestCache

/** The typeface request cache: b is its lock, c its result cache (private fields). */
class TypefaceCacheFields(@JvmField val cache: TypefaceRequestCache) {
    /**
     * Each read looks the field up again, and the !! throws if the field holds null.
     */
    val b: Any get() = field("lock")!!

    /**
     * The cast throws ClassCastException if resultCache is not an LruCache.
     */
    val c: Any get() = L0.b_2(field("resultCache") as LruCache<Any?, Any?>)

    /**
     * getDeclaredField throws NoSuchFieldException when there is no field of that name, and
     * setting isAccessible lets get read a private field.
     */
    private fun field(name: String): Any? =
        TypefaceRequestCache::class.java.getDeclaredField(name).apply { isAccessible = true }.get(cache)
}
