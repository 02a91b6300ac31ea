package actions

import app.quote.QuoteDraftViewModel

/** The quote editor's button actions: 5 save, 6 add a line, 7 clear the share request (close its dialog). */
class EditorAction(private val viewModel: QuoteDraftViewModel, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            5 -> viewModel.save()
            6 -> viewModel.addItem()
            else -> viewModel.clearShareRequest()
        }
        return Unit
    }
}
