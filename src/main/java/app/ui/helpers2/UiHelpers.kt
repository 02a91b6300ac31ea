/*
 * Computes invoice totals in BigDecimal cents and holds small wrappers for app ops and system
 * services. calculateTotals rounds at each stage and converts to Double only when building
 * InvoiceTotals.
 */
package app.ui.helpers2

import android.app.AppOpsManager
import android.content.Context
import app.document.InvoiceTotals
import app.documents.LineTotal
import app.model.DiscountType
import java.math.BigDecimal
import java.math.RoundingMode

object UiHelpers {

    /**
     * Subtotal is the sum of the line totals, each rounded half-up to cents as they are stored.
     * The discount is a percentage of the subtotal or a fixed amount; VAT, when enabled, is
     * charged on the subtotal after the discount. Total = subtotal - discount + VAT.
     */
    fun calculateTotals(
        lineTotals: List<LineTotal>,
        vatEnabled: Boolean,
        vatRate: Double,
        discountType: DiscountType,
        discountValue: Double,
    ): InvoiceTotals {
        val subtotal = lineTotals.fold(BigDecimal.ZERO) { sum, line ->
            sum + cents(BigDecimal.valueOf(line.quantity * line.unitPrice))
        }
        val discount = when (discountType) {
            // For PERCENT, discountValue is a percentage: 10 on 10.38 is 1.038, which rounds to
            // 1.04. FIXED takes the value as an amount.
            DiscountType.PERCENT -> cents((subtotal * BigDecimal.valueOf(discountValue)).movePointLeft(2))
            DiscountType.FIXED -> cents(BigDecimal.valueOf(discountValue))
        }
        val vat = if (vatEnabled) {
            // Continuing the example, 20% VAT on 9.34 is 1.868, which rounds to 1.87, so the total
            // is 10.38 - 1.04 + 1.87 = 11.21.
            cents(((subtotal - discount) * BigDecimal.valueOf(vatRate)).movePointLeft(2))
        } else {
            BigDecimal.ZERO
        }
        val total = subtotal - discount + vat
        return InvoiceTotals(subtotal.toDouble(), discount.toDouble(), vat.toDouble(), total.toDouble())
    }

    /**
     * HALF_UP rounds a 5 in the third decimal place upward, so 0.375 becomes 0.38.
     */
    private fun cents(value: BigDecimal): BigDecimal = value.setScale(2, RoundingMode.HALF_UP)

    /** The app op of a permission (AppOpsManager.permissionToOp), or null when it has none. */
    @JvmStatic
    fun permissionOp(permission: String): String? = AppOpsManager.permissionToOp(permission)

    /** noteProxyOpNoThrow for the package; with no AppOpsManager the op counts as ignored (1). */
    @JvmStatic
    fun checkOp(manager: AppOpsManager?, op: String, packageName: String): Int =
        manager?.noteProxyOpNoThrow(op, packageName) ?: 1

    /** Context.getSystemService(class). */
    @JvmStatic
    fun <T> systemService(context: Context, serviceClass: Class<T>): T? = context.getSystemService(serviceClass)
}
