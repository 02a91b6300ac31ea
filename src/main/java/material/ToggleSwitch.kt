/*
 * Draws a material3 Switch from parameters passed one by one along with the composer and the
 * changed and mask ints, choosing for each parameter between the given value and the default.
 */
package material

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.ui.Modifier

/** material3 Switch; bit 2 of mask leaves the modifier, bit 4 enabled, bit 5 the colours at the default. */
object ToggleSwitch {
    @JvmStatic
    fun toggle(
        checked: Boolean,
        onCheckedChange: ((Boolean) -> Any?)?,
        modifier: Modifier?,
        thumbContent: Any?,
        enabled: Boolean,
        colors: SwitchColors?,
        interactionSource: Any?,
        composer: S.p_2,
        changed: Int,
        mask: Int,
    ) {
        composer.call {
            // The callback is wrapped so its result is dropped and Unit is returned. With mask 36
            // (4 + 32) the Switch gets Modifier and SwitchDefaults.colors() but still the passed
            // enabled. A null modifier or null colours also falls back to the default when its bit
            // is clear.
            Switch(
                checked,
                onCheckedChange?.let { change -> { checked: Boolean -> change(checked); Unit } },
                if (mask and 4 == 0 && modifier != null) modifier else Modifier,
                enabled = if (mask and 16 != 0) true else enabled,
                colors = if (mask and 32 == 0 && colors != null) colors else SwitchDefaults.colors(),
            )
        }
    }
}
