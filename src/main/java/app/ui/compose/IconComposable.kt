package app.ui.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** material3 Icon with an explicit composer; bit 2 of mask leaves the modifier, bit 3 the tint at the default. */
object IconComposable {
    @JvmStatic
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: S.p_2, changed: Int, mask: Int) {
        composer.call {
            Icon(
                imageVector,
                contentDescription,
                if (mask and 4 == 0 && modifier != null) modifier else Modifier,
                if (mask and 8 == 0) Color(tint.toULong()) else LocalContentColor.current,
            )
        }
    }
}
