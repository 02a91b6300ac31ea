package app.screens

import app.billing.sales.ReceiptPreviewViewModel
import app.di.AppContainer

/** Builds a preview's view model for document [id]: kind 0 a sale's receipt (1 and 2 are the quote and invoice previews). */
class SalePreviewKey(val id: Long, val container: AppContainer, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> ReceiptPreviewViewModel(id, container.saleRepository, container.businessRepository, container.pdfGenerator)
        else -> throw IllegalArgumentException("No preview view model for kind $kind")
    }
}
