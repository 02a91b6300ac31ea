/*
 * Turns a till snapshot into a stored sale with its items, then resets the till. Totals and change
 * come from the snapshot. The sale number comes from a counter in shared preferences. One SaleItem
 * is built per cart line, and both are saved in one repository call. The view model's state is
 * then replaced by a fresh one carrying the new sale's id.
 */
package app.billing.sales

import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem
import app.model.DiscountType
import java.math.BigDecimal
import java.math.RoundingMode

internal suspend fun TillViewModel.saveSale(state: TillUiState) {
    val totals = state.computeTotals()
    val now = System.currentTimeMillis()
    val prefs = preferences.prefs
    // The counter is advanced before the save is attempted.
    val number = prefs.getInt("next_sale_number", 1)
    prefs.edit().putInt("next_sale_number", number + 1).apply()
    val prefix = prefs.getString("sale_prefix", "R") ?: "R"
    // Number 7 with prefix R gives R-0007; numbers past 9999 print with more digits.
    val saleNumber = String.format("%s-%04d", prefix, number)
    val customerName = if (state.customerName.isBlank()) "Walk-in customer" else state.customerName
    val changeDue = state.changeDue()
    val sale = Sale(
        saleNumber = saleNumber,
        customerId = state.customerId,
        customerName = customerName,
        saleDate = now,
        vatEnabled = state.vatEnabled,
        vatRate = state.vatRate,
        discountType = DiscountType.PERCENT,
        discountValue = 0.0,
        subtotal = totals.subtotal,
        vatAmount = totals.vat,
        discountAmount = totals.discount,
        total = totals.total,
        paymentMethod = state.paymentMethod,
        amountTendered = if (changeDue != null) state.amountTenderedText.toDoubleOrNull() else null,
        changeGiven = changeDue?.coerceAtLeast(0.0),
        notes = null,
        createdAt = now,
    )
    // Each line total is rounded half-up to 2 places, e.g. 0.5 × 2.25 = 1.125 becomes 1.13;
    // sortOrder keeps cart order.
    val items = state.cart.mapIndexed { index, line ->
        SaleItem(
            saleId = 0L,
            productId = line.productId,
            description = line.description,
            quantity = line.quantity,
            unitPrice = line.unitPrice,
            lineTotal = BigDecimal.valueOf(line.quantity * line.unitPrice).setScale(2, RoundingMode.HALF_UP).toDouble(),
            sortOrder = index,
        )
    }
    val saleId = saleRepository.saveSaleWithItems(sale, items)
    // The fresh state drops the cart, customer and payment choices and re-reads VAT defaults.
    // isSaving falls back to false, and completedSaleId marks the sale as done.
    _uiState.value = TillUiState(
        vatEnabled = preferences.prefs.getBoolean("vat_default_enabled", true),
        vatRate = preferences.getDefaultVatRate(),
        completedSaleId = saleId
    )
}
