/*
 * Wraps one private SharedPreferences file and keeps the settings that screens watch in
 * MutableStateFlows. Each flow is seeded once, from the stored value, when the instance is built.
 * setThemeMode writes the file and its flow together. Writing a key directly through prefs does
 * not change the matching flow. Document numbers come from per-kind counters kept in the same
 * file.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.documents.Country
import app.documents.Formats
import app.theme.ThemeMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's settings, kept in one SharedPreferences file. Callers read and write most keys
 * directly through [prefs]; the flows hold the values screens observe.
 *
 * Keys: quote_prefix ("Q"), invoice_prefix ("INV"), sale_prefix ("R"), next_quote_number,
 * next_invoice_number, next_sale_number (each starting at 1), vat_default_enabled (true),
 * vat_rate (the rate as typed, default 15), payment_terms, theme_mode, country,
 * overdue_reminders_enabled, app_lock_enabled, biometric_enabled, pin_hash, is_pro, has_account.
 */
class AppPreferences(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /** The same preferences under the name some callers use. */
    val sharedPreferences: SharedPreferences get() = prefs

    /**
     * A missing or unknown stored name makes valueOf throw, and runCatching turns that into
     * SYSTEM.
     */
    val themeModeState = MutableStateFlow(
        runCatching { ThemeMode.valueOf(prefs.getString("theme_mode", null) ?: "") }.getOrDefault(ThemeMode.SYSTEM),
    )
    val themeMode: StateFlow<ThemeMode> get() = themeModeState

    /**
     * Uses the same fallback as the theme: a missing or unrecognised country name gives
     * SOUTH_AFRICA.
     */
    val countryState = MutableStateFlow(
        runCatching { Country.valueOf(prefs.getString("country", null) ?: "") }.getOrDefault(Country.SOUTH_AFRICA),
    )

    val overdueRemindersState = MutableStateFlow(prefs.getBoolean("overdue_reminders_enabled", false))
    val appLockEnabled = MutableStateFlow(prefs.getBoolean("app_lock_enabled", false))
    val biometricEnabled = MutableStateFlow(prefs.getBoolean("biometric_enabled", false))
    val isProState = MutableStateFlow(prefs.getBoolean("is_pro", false))
    val hasAccountState = MutableStateFlow(prefs.getBoolean("has_account", false))

    init {
        // Amounts are formatted with the stored country's symbol from the start.
        Formats.currencySymbol.value = countryState.value.currencySymbol
    }

    fun setThemeMode(mode: ThemeMode) {
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // the flow is set straight after so observers see the change immediately.
        prefs.edit().putString("theme_mode", mode.name).apply()
        themeModeState.value = mode
    }

    /**
     * An alias of setThemeMode with the same effect.
     */
    fun setTheme(mode: ThemeMode) = setThemeMode(mode)

    /** The default VAT rate in percent; an unset or unreadable value gives 15. */
    fun vatRate(): Double = prefs.getString("vat_rate", null)?.toDoubleOrNull() ?: 15.0

    /**
     * Both this and getDefaultVatRate only delegate to vatRate, so the fallback of 15 lives in one
     * place.
     */
    fun defaultVatRate(): Double = vatRate()

    fun getDefaultVatRate(): Double = vatRate()

    /** Takes the next quote number, e.g. "Q-0001", and advances the counter. */
    fun nextQuoteNumber(): String = nextNumber("quote_prefix", "Q", "next_quote_number")

    /** Takes the next invoice number, e.g. "INV-0001", and advances the counter. */
    fun nextInvoiceNumber(): String = nextNumber("invoice_prefix", "INV", "next_invoice_number")

    // Same form as the sale numbers: prefix, dash, counter padded to four digits.
    private fun nextNumber(prefixKey: String, defaultPrefix: String, counterKey: String): String {
        // A counter that was never stored starts at 1, so the first number is padded to 0001.
        val number = prefs.getInt(counterKey, 1)
        // The counter advances before the string is built, so a number is used up even if the
        // caller never saves the document. Two calls in a row give 0001 and then 0002.
        prefs.edit().putInt(counterKey, number + 1).apply()
        val prefix = prefs.getString(prefixKey, defaultPrefix) ?: defaultPrefix
        // %04d pads to at least four digits and never truncates: counter 7 gives "Q-0007", and
        // 12345 gives "INV-12345".
        return String.format("%s-%04d", prefix, number)
    }
}
