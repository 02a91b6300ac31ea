@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.ui.Modifier

/** ColumnScope weight on the empty modifier. */
object ColumnModifiers {
    /** ColumnScope Modifier.weight(1f). */
    @JvmStatic
    fun weightModifier(): Modifier = with(ColumnScopeInstance) { Modifier.weight(1f) }
}
