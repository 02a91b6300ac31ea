/*
 * Obtains foundation's remembered Box measure policy inside composer.call. The suppressions let
 * this file reach rememberBoxMeasurePolicy, which is not public. boxMeasurePolicy forwards to
 * measurePolicy unchanged, so both names give the same policy for the same alignment and flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** The Box measure policy. */
object BoxLayout {
    /**
     * propagateMinConstraints true passes the Box's incoming minimum constraints on to its
     * children, and false lets them measure from zero.
     */
    @JvmStatic
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean, composer: S.p_2): MeasurePolicy =
        composer.call { rememberBoxMeasurePolicy(alignment, propagateMinConstraints) }

    @JvmStatic
    fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean, composer: S.p_2): MeasurePolicy =
        measurePolicy(alignment, propagateMinConstraints, composer)
}
