/*
 * Wraps a DrawScope. d gives the scope's Size with its two floats packed into one Long, and w
 * converts a dp count to pixels at the scope's density, so w(4f) at density 2 gives 8f.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package m0

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/** DrawScope: d() its packed size, w(dp) dp to px, E() its draw context. */
class e_2(@JvmField val scope: DrawScope) {
    fun d(): Long = scope.size.packedValue

    fun w(dp: Float): Float = with(scope) { dp.dp.toPx() }

    fun E(): Z1.b_2 = Z1.b_2(scope.drawContext)
}
