/*
 * Obtains foundation's row measure policy inside composer.call, with the suppressions letting it
 * reach rowMeasurePolicy. The second method forwards to the first unchanged, so either name gives
 * the same policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** The Row measure policy. */
object RowLayout {
    /**
     * horizontal spaces the children along the row and vertical aligns each child within the row's
     * height.
     */
    @JvmStatic
    fun measurePolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: S.p_2): MeasurePolicy =
        composer.call { rowMeasurePolicy(horizontal, vertical) }

    @JvmStatic
    fun rowMeasurePolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: S.p_2): MeasurePolicy =
        measurePolicy(horizontal, vertical, composer)
}
