package app.quote

import kotlin.jvm.internal.Lambda

/** Writes edited text into a line item: mode 0 the description, mode 1 the quantity, any other mode the unit price. */
class LineItemTextUpdate(
    @JvmField val viewModel: QuoteDraftViewModel,
    @JvmField val item: QuoteItemDraft,
    @JvmField val mode: Int,
) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(text: String) {
        when (mode) {
            // Every mode stores the raw text unparsed. The row is addressed by item.key, which is
            // captured when this action is built.
            0 -> this.viewModel.updateItem(item.key) { it.copy(description = text) }
            1 -> this.viewModel.updateItem(item.key) { it.copy(quantity = text) }
            else -> this.viewModel.updateItem(item.key) { it.copy(unitPrice = text) }
        }
    }
}
