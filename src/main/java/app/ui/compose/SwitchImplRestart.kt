/*
 * Holds every argument of one SwitchImpl call and, when invoked, runs SwitchImpl again with them
 * on the composer it receives. The two trailing integers go through S.q_2.V when it is invoked,
 * not when it is constructed.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Shape

class SwitchImplRestart(
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val shape: SwitchColors,
    private val textStyle: State<Any?>,
    private val trailingContent: (S.p_2, Int) -> Unit,
    private val border: MutableInteractionSource,
    private val brush: Shape,
    private val width: Float,
    private val height: Float,
    private val radius: Float,
    private val changedFlags: Int,
    private val value: Int
) : (S.p_2, Int) -> Unit {
    override operator fun invoke(composer: S.p_2, changed: Int) {
        // Only changedFlags gets its lowest bit set before S.q_2.V, so 6 becomes 7. value goes to
        // S.q_2.V as captured, and changed is ignored.
        val updatedFlags = S.q_2.V(changedFlags or 1)
        val updatedValue = S.q_2.V(value)
        // Captured arguments keep their declared order; the composer and the two computed integers
        // come last.
        SwitchImpl(
            enabled,
            readOnly,
            shape,
            textStyle,
            trailingContent,
            border,
            brush,
            width,
            height,
            radius,
            composer,
            updatedFlags,
            updatedValue
        )
    }
}
