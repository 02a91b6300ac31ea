/*
 * Forwards straight to ColumnLayout.measurePolicy with the same arguments and composer, so this
 * name and that one always give the same column policy.
 */
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** The Column measure policy (account helpers). */
object Columns {
    @JvmStatic
    fun measurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: S.p_2): MeasurePolicy =
        ColumnLayout.measurePolicy(vertical, horizontal, composer)
}
