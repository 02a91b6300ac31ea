package app.quote.preview

import com.lorrivex.quickquote.data.db.entity.QuoteStatus

/** Sets the quote's status through the view model. */
fun QuoteStatusAction(vm: QuotePreviewViewModel, status: QuoteStatus): () -> Unit = {
    vm.updateStatus(status)
}
