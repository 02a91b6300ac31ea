/*
 * Holds the arguments of one radio button call and, when invoked with a composer, runs
 * MaterialRadioButton again with the same arguments on that composer.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.RadioButtonColors
import androidx.compose.ui.Modifier

class RadioButtonRestart(
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val colors: RadioButtonColors,
    private val interactionSource: MutableInteractionSource,
    private val changedFlags: Int
) : (S.p_2, Int) -> Unit {
    override operator fun invoke(composer: S.p_2, changed: Int) {
        // Sets the lowest bit of the captured flags, so 2 becomes 3. The changed argument is not
        // used.
        val updatedFlags = S.q_2.V(changedFlags or 1)
        // Arguments go in their captured order, followed by the composer passed in and the updated
        // flags.
        MaterialRadioButton(
            selected,
            onClick,
            modifier,
            enabled,
            colors,
            interactionSource,
            composer,
            updatedFlags
        )
    }
}
