@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package M

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.geometry.Offset

/** The text field selection manager: g = deselect (at a position, or none). */
class J_2(@JvmField val manager: TextFieldSelectionManager) {
    fun g(position: Offset?) = manager.deselect(position)
}
