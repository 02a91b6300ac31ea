/*
 * Turns amounts into text by prefixing the current currency symbol to a two-decimal, comma-grouped
 * number, and turns epoch milliseconds into day-month-year dates.
 */
package app.documents

import androidx.compose.runtime.mutableStateOf
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Currency and date formatting helpers.
 */
object Formats {

    /**
     * Locale.US symbols keep the decimal point a dot whatever the device locale, so 1234.5 becomes
     * 1,234.50.
     */
    val currencyFormat = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US).apply {
        groupingSeparator = ','
    })

    /**
     * Held as Compose state, so composables that read it recompose when the symbol changes.
     */
    val currencySymbol = mutableStateOf(Country.SOUTH_AFRICA.currency)

    fun formatCurrency(amount: Double): String {
        return "${currencySymbol.value}${currencyFormat.format(amount)}"
    }

    fun currency(amount: Double): String = formatCurrency(amount)

    fun formatAmount(amount: Double): String = formatCurrency(amount)

    fun formatDate(millis: Long): String {
        // A new formatter is made on each call, and month names follow the device's default
        // locale.
        val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        return formatter.format(Date(millis))
    }
}
