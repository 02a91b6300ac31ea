package app.ui.compose

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation

class ButtonRestart(
    private val onClick: () -> Unit,
    private val modifier: e0.o_2,
    private val enabled: Boolean,
    private val shape: k0.I_2,
    private val colors: ButtonColors,
    private val elevation: ButtonElevation,
    private val border: y.q_2,
    private val contentPadding: C.T_2,
    private val interactionSource: B.l_2,
    private val content: a0.a_2,
    private val changedFlags: Int
) : (S.p_2, Int) -> Unit {
    /**
     * Re-runs MaterialButton with the captured arguments and ignores the incoming
     * changed value.
     */
    override operator fun invoke(composer: S.p_2, changed: Int) {
        // Sets the lowest bit of the captured flags, so 4 becomes 5.
        val updatedFlags = S.q_2.V(changedFlags or 1)
        MaterialButton(
            onClick,
            modifier,
            enabled,
            shape,
            colors,
            elevation,
            border,
            contentPadding,
            interactionSource,
            content,
            composer,
            updatedFlags
        )
    }
}
