package app.ui.compose

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation

class ButtonRestart(
    private val content: () -> Unit,
    private val modifier: e0.o_2,
    private val enabled: Boolean,
    private val tint: k0.I_2,
    private val shape: ButtonColors,
    private val colors: ButtonElevation,
    private val interactionSource: y.q_2,
    private val arrangement: C.T_2,
    private val border: B.l_2,
    private val leadingContent: a0.a_2,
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
            content,
            modifier,
            enabled,
            tint,
            shape,
            colors,
            interactionSource,
            arrangement,
            border,
            leadingContent,
            composer,
            updatedFlags
        )
    }
}
