/*
 * Gives static-style access to the Row measure policy.
 */
package C

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** a: the Row measure policy. */
object a0_2 {
    /**
     * JvmStatic lets callers use a0_2.a as a static method.
     */
    @JvmStatic
    fun a(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: S.p_2): MeasurePolicy =
        layout.RowLayout.measurePolicy(horizontal, vertical, composer)
}
