/*
 * Calls material3 Icon from code that passes a composer and a default mask, choosing the given
 * modifier and tint or their defaults bit by bit.
 */
package Q

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** material3 Icon: a(imageVector, description, modifier, tint, composer, changed, mask); bit 2 of mask leaves the modifier, bit 3 the tint at the default. */
object P1_2 {
    @JvmStatic
    fun a(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Color, composer: Any, changed: Int, mask: Int) {
        // Accepts either a wrapper or the real composer. The caller's changed flags are not handed
        // on; call runs Icon with 0.
        S.p_2(S.p_2.real(composer)).call {
            // Examples: mask 4 keeps the tint but uses Modifier; mask 12 uses Modifier and
            // LocalContentColor. A null modifier also falls back to Modifier.
            Icon(
                imageVector,
                contentDescription,
                if (mask and 4 == 0 && modifier != null) modifier else Modifier,
                if (mask and 8 == 0) tint else LocalContentColor.current,
            )
        }
    }
}
