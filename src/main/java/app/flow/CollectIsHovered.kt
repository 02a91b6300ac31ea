/*
 * Keeps target true while the source has a hover enter not yet matched by an exit, using a mode-1
 * ActiveInteractionCollector.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.interaction.InteractionSource

class CollectIsHovered(
    private val interactionSource: InteractionSource,
    private val target: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val acc = ArrayList<Any?>()
        // Suspends until the flow completes. Kind 1 selects the collector's handling.
        interactionSource.interactions.collect(
            ActiveInteractionCollector(acc, target, 1)
        )
    }
}
