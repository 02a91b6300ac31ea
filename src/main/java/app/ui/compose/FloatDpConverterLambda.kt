/*
 * Maps any Density to an IntOffset built from the captured size. The suppression lets invoke call
 * IntOffset's internal packed-value constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class FloatDpConverterLambda(private val sizeDp: Float) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val packedSize = Q1.D_2.d(R2.n_2.b0(sizeDp), 0)
        return IntOffset(packedSize)
    }
}
