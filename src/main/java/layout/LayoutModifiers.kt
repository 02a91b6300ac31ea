@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.Modifier

/** Row/Column scope weight on the empty modifier. */
object LayoutModifiers {
    /** RowScope Modifier.weight(weight). */
    @JvmStatic
    fun weight(weight: Float): Modifier = with(RowScopeInstance) { Modifier.weight(weight) }

    /** ColumnScope Modifier.weight(1f). */
    @JvmStatic
    fun fillWeight(): Modifier = with(ColumnScopeInstance) { Modifier.weight(1f) }
}
