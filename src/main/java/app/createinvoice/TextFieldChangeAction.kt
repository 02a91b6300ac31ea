/*
 * Sends edited text for one item to the view model by the item's key, tagged 15 for kind 0, 16 for
 * kind 1 and 17 otherwise.
 */
package app.createinvoice

class TextFieldChangeAction(val kind: Int, val viewModel: InvoiceViewModel, val item: InvoiceItemDraft) : (String) -> Unit {
    override fun invoke(it: String) {
        when (kind) {
            0 -> viewModel.updateItem(item.key, app.navigation.InvoiceItemTextUpdate(it, 15))
            1 -> viewModel.updateItem(item.key, app.navigation.InvoiceItemTextUpdate(it, 16))
            else -> viewModel.updateItem(item.key, app.navigation.InvoiceItemTextUpdate(it, 17))
        }
    }
}
