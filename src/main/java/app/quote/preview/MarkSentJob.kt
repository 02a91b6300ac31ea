/*
 * Marks the loaded quote sent, then sets the sent flag; returns early when none is loaded.
 */
package app.quote.preview

class MarkSentJob(
    private val viewModel: QuoteDetailViewModel,
) {
    suspend operator fun invoke() {
        val quote = viewModel.uiState.value.data?.quote ?: return
        viewModel.quoteRepository
            .markSentQuote(quote)
        viewModel.mutableSent.value = true
    }
}
