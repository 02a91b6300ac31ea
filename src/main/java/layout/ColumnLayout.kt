/*
 * Obtains foundation's column measure policy inside composer.call, with the suppressions letting
 * it reach columnMeasurePolicy. The second method forwards to the first unchanged, so either name
 * gives the same policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** The Column measure policy. */
object ColumnLayout {
    /**
     * vertical spaces the children down the column and horizontal places each child across its
     * width.
     */
    @JvmStatic
    fun measurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: S.p_2): MeasurePolicy =
        composer.call { columnMeasurePolicy(vertical, horizontal) }

    @JvmStatic
    fun columnMeasurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: S.p_2): MeasurePolicy =
        measurePolicy(vertical, horizontal, composer)
}
