/*
 * Checks UiHelpers.calculateTotals, which rounds each line half-up to cents, takes the discount
 * off the subtotal and then charges VAT on what is left.
 */
package app.documents

import app.model.DiscountType
import app.ui.helpers2.UiHelpers
import org.junit.Assert.assertEquals
import org.junit.Test

class TotalsTest {

    private val lines = listOf(LineTotal(2.0, 100.0), LineTotal(3.0, 1.125))

    @Test
    fun percentDiscountThenVatOnTheDiscountedSubtotal() {
        // 200 + 3.375 → 3.38 (half-up per line) = 203.38; 10% = 20.34; VAT 15% of 183.04 = 27.456 → 27.46
        val t = UiHelpers.calculateTotals(lines, true, 15.0, DiscountType.PERCENT, 10.0)
        assertEquals(203.38, t.subtotal, 0.0)
        assertEquals(20.34, t.discountAmount, 0.0)
        assertEquals(27.46, t.vatAmount, 0.0)
        assertEquals(210.50, t.total, 0.0)
        // vat and discount are alternate names and must equal vatAmount and discountAmount.
        assertEquals(t.vatAmount, t.vat, 0.0)
        assertEquals(t.discountAmount, t.discount, 0.0)
    }

    @Test
    fun fixedDiscountWithAndWithoutVat() {
        // A fixed 3.38 brings 203.38 down to exactly 200, so 15% VAT is 30 and the total is 230;
        // with VAT off the total stays at 200.
        val withVat = UiHelpers.calculateTotals(lines, true, 15.0, DiscountType.FIXED, 3.38)
        assertEquals(3.38, withVat.discountAmount, 0.0)
        assertEquals(30.0, withVat.vatAmount, 0.0)
        assertEquals(230.0, withVat.total, 0.0)

        val noVat = UiHelpers.calculateTotals(lines, false, 15.0, DiscountType.FIXED, 3.38)
        assertEquals(0.0, noVat.vatAmount, 0.0)
        assertEquals(200.0, noVat.total, 0.0)
    }
}
