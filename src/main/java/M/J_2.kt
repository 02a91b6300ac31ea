/*
 * Drives a text field selection manager: it deselects, and shows or hides the selection toolbar.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package M

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.geometry.Offset

/**
 * The text field selection manager: g = deselect (at a position, or none), o / l = show / hide the
 * selection toolbar.
 */
class J_2(@JvmField val manager: TextFieldSelectionManager) {
    /**
     * A null position passes null; otherwise its a is read as a packed Offset.
     */
    fun g(position: j0.c_2?) = manager.deselect(position?.let { Offset(it.a) })

    fun o() = manager.showSelectionToolbar()

    fun l() = manager.hideSelectionToolbar()
}
