/*
 * Re-exports the material3 button icon spacing as a plain field.
 */
package Q

import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.unit.Dp

/** material3 button spacing: e is the gap between a label and its icon. */
object P_2 {
    val e: Dp = ButtonDefaults.IconSpacing
}
