package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.interaction.InteractionSource as InvoiceRepository

class CollectItemsStepB(
    private val source: InvoiceRepository,
    private val target: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val acc = ArrayList<Any?>()
        // Suspends until the flow completes. Kind 1 selects the collector's handling.
        source.interactions.collect(
            ListCollector(acc, target, 1)
        )
    }
}
