/*
 * Holds everything the till screen shows as one immutable snapshot and derives the money figures
 * from it. Totals come from the cart's quantities and prices fed to the shared calculator with no
 * discount. Change due reuses those totals.
 */
package app.billing.sales

import app.document.InvoiceTotals
import app.documents.LineTotal
import app.model.DiscountType
import app.model.PaymentMethod
import app.ui.helpers2.UiHelpers
import com.lorrivex.quickquote.data.db.entity.Product

data class TillUiState(
    val products: List<Product> = emptyList(),
    val searchQuery: String = "",
    val cart: List<CartLine> = emptyList(),
    val customerId: Long? = null,
    val customerName: String = "",
    val vatEnabled: Boolean,
    val vatRate: Double,
    val paymentMethod: PaymentMethod = PaymentMethod.CASH,
    val amountTenderedText: String = "",
    val isSaving: Boolean = false,
    val completedSaleId: Long? = null,
    val error: String? = null
) {
    /**
     * Discount is fixed at zero percent, matching the discount fields saveSale writes.
     */
    fun computeTotals(): InvoiceTotals =
        UiHelpers.calculateTotals(cart.map { LineTotal(it.quantity, it.unitPrice) }, vatEnabled, vatRate, DiscountType.PERCENT, 0.0)

    // Change owed on a cash sale; null when not paying cash or the tendered text is not a number.
    fun changeDue(): Double? {
        if (paymentMethod != PaymentMethod.CASH) return null
        val tendered = amountTenderedText.toDoubleOrNull() ?: return null
        // Negative when too little is tendered, e.g. 10 tendered against a 12.50 total gives
        // -2.50.
        return tendered - computeTotals().total
    }
}
