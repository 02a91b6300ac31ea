package app.quote.preview

import app.model.QuoteStatus

class DuplicateQuoteJob(
    private val viewModel: QuoteDetailViewModel,
) {
    suspend operator fun invoke() {
        val data = viewModel.uiState.value.data ?: return
        val now = System.currentTimeMillis()
        val oldQuote = data.quote
        // id 0 makes the copy a new row, and a null syncId gives it its own sync identity. Fields
        // not listed here, amounts included, carry over unchanged. The expiry is 7 days later:
        // 604,800,000 ms.
        val newQuote =
            oldQuote.copy(
                id = 0,
                quoteNumber = viewModel.preferences.nextQuoteNumber(),
                status = QuoteStatus.DRAFT,
                createdAt = now,
                updatedAt = now,
                quoteDate = now,
                validUntil = now + (7L * 24 * 60 * 60 * 1000),
                syncId = null,
            )
        // Item ids, quoteId and syncId are reset so the old item rows are not reused.
        val newItems = data.items.map { it.copy(id = 0, quoteId = 0, syncId = null) }
        viewModel.quoteRepository
            .saveQuoteWithItems(newQuote, newItems)
            .also { viewModel.mutableDuplicateId.value = it }
    }
}
