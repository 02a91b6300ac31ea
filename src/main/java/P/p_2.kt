/*
 * Exposes the library's internal ripple end radius calculation, taking the scope from m0.e_2 and
 * unpacking the size from its long form.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package P

import androidx.compose.material.ripple.getRippleEndRadius
import androidx.compose.ui.geometry.Size

/** a: the ripple's end radius for a bounded or unbounded ripple in a packed size. */
object p_2 {
    @JvmStatic
    fun a(drawScope: m0.e_2, bounded: Boolean, size: Long): Float = drawScope.scope.getRippleEndRadius(bounded, Size(size))
}
