/*
 * A no-argument callback that picks a QuoteDraftViewModel call by kind each time it runs.
 */
package actions

import app.quote.QuoteDraftViewModel

/** The quote editor's buttons: kind 5 saves, 6 adds a blank line, any other kind closes the editor's dialog. */
class EditorAction(
    @JvmField val viewModel: QuoteDraftViewModel,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 5 or 6, including 0 and negative values, calls clearShareRequest.
        when (kind) {
            5 -> viewModel.save()
            6 -> viewModel.addItem()
            else -> viewModel.clearShareRequest()
        }
    }
}
