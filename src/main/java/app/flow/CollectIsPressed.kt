/*
 * Keeps target true while the source has a press not yet released or cancelled, using a mode-2
 * ActiveInteractionCollector.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.interaction.InteractionSource

class CollectIsPressed(
    private val interactionSource: InteractionSource,
    private val target: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val acc = ArrayList<Any?>()
        // Suspends until the flow completes. Kind 2 selects the collector's handling.
        interactionSource.interactions.collect(
            ActiveInteractionCollector(acc, target, 2)
        )
    }
}
