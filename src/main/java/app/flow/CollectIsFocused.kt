/*
 * Keeps target true while the interaction source has a focus with no matching unfocus, by
 * collecting its interactions with a mode-0 ActiveInteractionCollector.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.interaction.InteractionSource

class CollectIsFocused(
    private val interactionSource: InteractionSource,
    private val target: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val acc = ArrayList<Any?>()
        // Suspends until the interactions flow completes. The three collectors differ only in kind.
        interactionSource.interactions.collect(
            ActiveInteractionCollector(acc, target, 0)
        )
    }
}
