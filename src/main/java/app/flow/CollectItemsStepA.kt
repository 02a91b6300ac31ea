package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.interaction.InteractionSource as InvoiceRepository

class CollectItemsStepA(
    private val source: InvoiceRepository,
    private val target: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val acc = ArrayList<Any?>()
        // Suspends until the invoices flow completes. Steps A, B and C differ only in kind.
        source.interactions.collect(
            ListCollector(acc, target, 0)
        )
    }
}
