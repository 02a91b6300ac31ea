package app.quote.preview

import app.model.QuoteStatus

/** Sets the quote's status through the view model. */
fun QuoteStatusAction(vm: QuoteDetailViewModel, status: QuoteStatus): () -> Unit = {
    vm.updateStatus(status)
}
