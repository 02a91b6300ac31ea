/*
 * Exposes ScrollScope.scrollBy as a plain method, usable only while the scope's scroll block is
 * running.
 */
package z

import androidx.compose.foundation.gestures.ScrollScope

/** A ScrollScope: a = scroll by the pixels, giving back what was consumed. */
class ScrollScopeAdapter(@JvmField val scope: ScrollScope) {
    fun a(pixels: Float): Float = scope.scrollBy(pixels)
}
