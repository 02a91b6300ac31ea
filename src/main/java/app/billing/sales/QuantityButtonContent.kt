/*
 * Fills a button from an integer variant: 0 draws a minus icon, 1 the library's Add icon, and any
 * other value the text Custom item. The minus icon is built by hand with ImageVector.Builder
 * rather than taken from the icon set, and is kept after its first build.
 */
package app.billing.sales

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

@Composable
internal fun QuantityButtonContent(variant: Int) {
    when (variant) {
        0 -> Icon(imageVector = decreaseIcon(), contentDescription = "Decrease")
        1 -> Icon(Icons.Default.Add, contentDescription = "Increase")
        else -> Text("Custom item")
    }
}

/**
 * Set on the first call and then reused, so the vector is built once per process.
 */
private var decreaseIconCache: ImageVector? = null
private fun decreaseIcon(): ImageVector {
    decreaseIconCache?.let { return it }
    val icon = ImageVector.Builder(
        name = "Filled.Remove",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).path(fill = SolidColor(Color.Black)) {
        // Traces a 14 by 2 bar centred in the 24 by 24 viewport: from (19,13) left to x=5, up to
        // y=11, right to x=19, then down and closed.
        moveTo(19f, 13f)
        horizontalLineTo(5f)
        verticalLineToRelative(-2f)
        horizontalLineToRelative(14f)
        verticalLineToRelative(2f)
        close()
    }.build()
    decreaseIconCache = icon
    return icon
}
