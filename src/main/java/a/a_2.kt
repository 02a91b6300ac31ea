/*
 * Static entry points that forward straight to Compose and app code: the filled Description icon,
 * resolving a TextStyle's defaults, the visible bounds of layout coordinates and the app's detail
 * row.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package a

import androidx.compose.foundation.text.selection.visibleBounds
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.LayoutDirection

/** F: the document icon; N: TextStyle.resolveDefaults(direction). */
object a_2 {
    @JvmStatic
    fun F(): ImageVector = Icons.Filled.Description

    /**
     * resolveDefaults fills every attribute the style leaves unspecified with its default and
     * resolves the text direction against direction, so the result has no unspecified fields.
     */
    @JvmStatic
    fun N(style: TextStyle, direction: LayoutDirection): TextStyle = resolveDefaults(style, direction)

    /** The visible bounds of layout coordinates. */
    @JvmStatic
    fun R(coordinates: x0.p_2): androidx.compose.ui.geometry.Rect = coordinates.coordinates.visibleBounds()

    /** u: a label with its value on one row, a tap runs onClick (the detail row). */
    @JvmStatic
    fun u(label: String, value: String, onClick: () -> Unit, composer: S.p_2, changed: Int) =
        app.invoicescreen.DetailRow(label, value, onClick, composer, changed)
}
