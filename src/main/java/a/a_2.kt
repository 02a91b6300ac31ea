package a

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

    @JvmStatic
    fun N(style: TextStyle, direction: LayoutDirection): TextStyle = resolveDefaults(style, direction)
}
