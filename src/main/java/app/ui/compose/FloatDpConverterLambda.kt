@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

/**
 * Ignores density: the packed value comes from sizeDp alone, paired with 0.
 */
class FloatDpConverterLambda(private val sizeDp: Float) : (T0.b_2) -> T0.i_2 {
    override fun invoke(density: T0.b_2): T0.i_2 {
        val packedSize = Q1.D_2.d(R2.n_2.b0(sizeDp), 0)
        return T0.i_2(packedSize)
    }
}
