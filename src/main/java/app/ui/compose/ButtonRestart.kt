/*
 * Holds every argument of one MaterialButton call so that call can be repeated later with a new
 * composer. The object is itself a function of a composer and an Int, so it fits wherever such a
 * two-argument lambda is expected. Each invocation passes the stored values on unchanged, apart
 * from the flags.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class ButtonRestart(
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val shape: Shape,
    private val colors: ButtonColors,
    private val elevation: ButtonElevation,
    private val border: BorderStroke,
    private val contentPadding: PaddingValues,
    private val interactionSource: MutableInteractionSource,
    private val content: a0.a_2,
    private val changedFlags: Int
) : (S.p_2, Int) -> Unit {
    /**
     * Re-runs MaterialButton with the captured arguments and ignores the incoming
     * changed value.
     */
    override operator fun invoke(composer: S.p_2, changed: Int) {
        // The low bit is always set before S.q_2.V sees the stored flags. For example, 6 becomes
        // 7, while 7 stays 7.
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
