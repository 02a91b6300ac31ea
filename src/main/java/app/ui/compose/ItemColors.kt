package app.ui.compose

import androidx.compose.material3.MenuItemColors

/**
 * material3 MenuItemColors as the menu item row reads them (packed): content = the leading icon,
 * color = the text, leading = the trailing icon, each with its disabled variant.
 */
class ItemColors(@JvmField val colors: MenuItemColors) {
    val contentColor: Long get() = colors.leadingIconColor.value.toLong()
    val disabledContentColor: Long get() = colors.disabledLeadingIconColor.value.toLong()
    val color: Long get() = colors.textColor.value.toLong()
    val disabledColor: Long get() = colors.disabledTextColor.value.toLong()
    val leadingColor: Long get() = colors.trailingIconColor.value.toLong()
    val disabledLeadingColor: Long get() = colors.disabledTrailingIconColor.value.toLong()
}
