package app.flow

import androidx.compose.runtime.MutableState
import app.invoice.InvoiceRepository

class CollectItemsStepA(
    private val source: InvoiceRepository,
    private val target: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val acc = ArrayList<Any?>()
        // Suspends until the invoices flow completes. Steps A, B and C differ only in kind.
        source.invoices.collect(
            ListCollector(acc, target, kind = 0)
        )
    }
}
