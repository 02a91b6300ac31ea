package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class ComposableInvokerLambda(
    private val content: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val tint: Shape,
    private val shape: ButtonStyle,
    private val colors: ButtonColors,
    private val interactionSource: BorderStroke,
    private val arrangement: PaddingValues,
    private val border: MutableInteractionSource,
    private val leadingContent: a0.a_2,
    private val changedFlags: Int
) : (S.p_2, Int) -> Unit {
    /**
     * Re-runs ButtonWithVerticalArrangement with the captured arguments and ignores the incoming
     * changed value.
     */
    override operator fun invoke(composer: S.p_2, changed: Int) {
        // Sets the lowest bit of the captured flags, so 4 becomes 5.
        val updatedFlags = S.q_2.V(changedFlags or 1)
        ButtonWithVerticalArrangement(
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
