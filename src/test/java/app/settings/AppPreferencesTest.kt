/*
 * Checks AppPreferences against the shared preferences it reads and writes, covering document
 * numbering and stored settings. Every new instance reads the same stored values.
 */
package app.settings

import androidx.test.core.app.ApplicationProvider
import app.documents.Country
import app.documents.Formats
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    private val preferences = AppPreferences(ApplicationProvider.getApplicationContext())

    @Test
    fun quoteAndInvoiceNumbersCountUpSeparatelyAndFollowThePrefix() {
        assertEquals("Q-0001", preferences.nextQuoteNumber())
        assertEquals("Q-0002", preferences.nextQuoteNumber())
        assertEquals("INV-0001", preferences.nextInvoiceNumber())

        // Changing the prefix keeps the counter, so quotes go on at 0003 and invoices at 0002,
        // zero-padded to four digits.
        preferences.prefs.edit().putString("quote_prefix", "QT").putString("invoice_prefix", "BILL").apply()
        assertEquals("QT-0003", preferences.nextQuoteNumber())
        assertEquals("BILL-0002", AppPreferences(ApplicationProvider.getApplicationContext()).nextInvoiceNumber())
    }

    @Test
    fun storedSettingsAreReadBack() {
        preferences.prefs.edit().putString("vat_rate", "14.5").putString("country", "KENYA").apply()
        val reread = AppPreferences(ApplicationProvider.getApplicationContext())
        assertEquals(14.5, reread.defaultVatRate(), 0.0)
        assertEquals(Country.KENYA, reread.countryState.value)
        // Setting the country to Kenya switched the global currency symbol in Formats; the next
        // line puts the South African one back so later formatting is unaffected.
        assertEquals("KSh1,234.50", Formats.formatCurrency(1234.5))
        Formats.currencySymbol.value = Country.SOUTH_AFRICA.currencySymbol

        reread.prefs.edit().putString("vat_rate", "").apply()
        // An empty stored rate falls back to 15.
        assertEquals(15.0, reread.getDefaultVatRate(), 0.0)
    }
}
