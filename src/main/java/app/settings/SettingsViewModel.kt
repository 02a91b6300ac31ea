/*
 * Keeps the Settings screen's editable values in MutableStateFlows seeded from shared preferences,
 * and merges them with the business profile, theme, reminder, plan and country flows into one
 * SettingsState. Each setter writes to preferences first and then updates the matching flow, or a
 * flow held by AppPreferences, so the combined state emits again. Backup building and restoring go
 * through BackupService, with any thrown error turned into null or false.
 */
package app.settings

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.documents.Country
import app.documents.Formats
import app.business.BusinessRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Backs the Settings screen: business profile, document numbering prefixes, VAT defaults,
 * payment terms, country, overdue reminders, and backup/restore.
 */
class SettingsViewModel(
    businessRepository: BusinessRepository,
    val preferences: AppPreferences,
    private val backupService: BackupService,
    private val reminderScheduler: ReminderScheduler,
) : ViewModel() {

    private val quotePrefix = MutableStateFlow(preferences.prefs.getString("quote_prefix", "Q") ?: "Q")
    internal val invoicePrefix = MutableStateFlow(preferences.prefs.getString("invoice_prefix", "INV") ?: "INV")
    internal val salePrefix = MutableStateFlow(preferences.prefs.getString("sale_prefix", "R") ?: "R")
    private val vatEnabled = MutableStateFlow(preferences.prefs.getBoolean("vat_default_enabled", true))
    /**
     * A whole-number rate loses its decimal part for display, so 15.0 becomes "15", while 15.5
     * stays "15.5".
     */
    private val vatRate = MutableStateFlow(
        preferences.vatRate().let { if (it == it.toLong().toDouble()) it.toLong().toString() else it.toString() },
    )
    internal val paymentTerms = MutableStateFlow(
        preferences.prefs.getString("payment_terms", "Payment due within 7 days.")
            ?: "Payment due within 7 days.",
    )

    /**
     * The combine overloads take at most five flows, so values are grouped in nested combines. The
     * six preference values travel as a List<Any> and are cast back by index, so the order in
     * listOf must match prefs[0] to prefs[5]. The plan triple fills isPremium from
     * hasAccountState. The initial SettingsState is shown until the first emission, and
     * WhileSubscribed(5_000) keeps the upstream flows running for five seconds after the last
     * collector leaves.
     */
    val state: StateFlow<SettingsState> = combine(
        businessRepository.observeProfile(),
        preferences.themeModeState,
        preferences.overdueRemindersState,
        combine(
            quotePrefix,
            invoicePrefix,
            salePrefix,
            vatEnabled,
            combine(vatRate, paymentTerms) { rate, terms -> Pair(rate, terms) },
        ) { quote, invoice, sale, vat, rateAndTerms ->
            listOf(quote, invoice, sale, vat, rateAndTerms.first, rateAndTerms.second)
        },
        // Plan flags and the selected country, combined into one flow.
        combine(
            preferences.isProState,
            preferences.hasAccountState,
            preferences.countryState,
        ) { pro, premium, country -> Triple(pro, premium, country) },
    ) { profile, theme, overdueReminders, prefs, plan ->
        SettingsState(
            profile = profile,
            quotePrefix = prefs[0] as String,
            invoicePrefix = prefs[1] as String,
            salePrefix = prefs[2] as String,
            vatEnabled = prefs[3] as Boolean,
            vatRate = prefs[4] as String,
            paymentTerms = prefs[5] as String,
            themeMode = theme,
            overdueRemindersEnabled = overdueReminders,
            isPro = plan.first,
            isPremium = plan.second,
            country = plan.third,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SettingsState(null, "Q", "INV", "R", true, "15.0", "Payment due within 7 days.", app.theme.ThemeMode.SYSTEM, overdueRemindersEnabled = false, isPro = false, isPremium = false, country = Country.SOUTH_AFRICA))

    /**
     * The enum name is stored, and the shared Formats.currencySymbol is updated so amounts
     * formatted anywhere pick up the new country's symbol.
     */
    fun setCountry(country: Country) {
        preferences.prefs.edit().putString("country", country.name).apply()
        preferences.countryState.value = country
        Formats.currencySymbol.value = country.currencySymbol
    }

    fun setOverdueRemindersEnabled(enabled: Boolean) {
        preferences.prefs.edit().putBoolean("overdue_reminders_enabled", enabled).apply()
        preferences.overdueRemindersState.value = enabled
        // Enabling goes through the scheduler. Disabling cancels the unique work named
        // ReminderScheduler.WORK_NAME directly, using the scheduler's context.
        if (enabled) {
            reminderScheduler.enable()
        } else {
            WorkManager.getInstance(reminderScheduler.context).cancelUniqueWork(ReminderScheduler.WORK_NAME)
        }
    }

    /** Builds the backup as a single string, or null if that fails. */
    suspend fun buildBackup(): String? = runCatching { backupService.createBackup() }.getOrNull()

    /** Restores from [content]. Returns true on success. */
    suspend fun importBackup(content: String): Boolean =
        runCatching { backupService.restore(content) }.isSuccess

    /** The app-lock flags and the PIN hash live in the same preferences. */
    val securityStore: AppPreferences get() = preferences

    fun onVatDefaultChange(enabled: Boolean) {
        preferences.prefs.edit().putBoolean("vat_default_enabled", enabled).apply()
        vatEnabled.value = enabled
    }

    /** The text is kept as typed; only a number is stored as the default rate. */
    fun onVatRateChange(text: String) {
        // The flow always takes the raw text so the field shows what was typed. Only text that
        // parses as a number after trimming is saved, so " 12.5 " is stored as "12.5", while "abc"
        // leaves the previously stored rate unchanged.
        vatRate.value = text
        if (text.trim().toDoubleOrNull() != null) preferences.prefs.edit().putString("vat_rate", text.trim()).apply()
    }

    /** Quote prefix: same rule as the invoice prefix, with "Q" as the fallback. */
    fun onPrefixChange(text: String) {
        // Uppercasing happens before the blank check, so "inv" becomes "INV" and an empty or
        // spaces-only entry falls back to "Q". Non-blank text is not trimmed.
        val upper = text.uppercase().ifBlank { "Q" }
        preferences.prefs.edit().putString("quote_prefix", upper).apply()
        quotePrefix.value = upper
    }

    fun onInvoicePrefixChange(text: String) {
        val upper = text.uppercase().ifBlank { "INV" }
        preferences.prefs.edit().putString("invoice_prefix", upper).apply()
        invoicePrefix.value = upper
    }

    fun onReceiptPrefixChange(text: String) {
        val upper = text.uppercase().ifBlank { "R" }
        preferences.prefs.edit().putString("sale_prefix", upper).apply()
        salePrefix.value = upper
    }

    /**
     * Terms are stored verbatim; unlike the prefixes, blank text has no fallback.
     */
    fun onPaymentTermsChange(text: String) {
        preferences.prefs.edit().putString("payment_terms", text).apply()
        paymentTerms.value = text
    }

    fun onThemeModeChange(mode: app.theme.ThemeMode) {
        // Theme state lives in AppPreferences, which also persists it.
        preferences.setThemeMode(mode)
    }

    /** Reads the picked backup file and restores it, then says how it went. */
    suspend fun importFromUri(context: Context, uri: Uri): Boolean {
        // A null stream, which fails at !!, or a read error yields null content instead of
        // throwing.
        val content = withContext(Dispatchers.IO) {
            runCatching {
                context.contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
            }.getOrNull()
        }
        // This short-circuits, so a failed read never reaches importBackup.
        val ok = content != null && importBackup(content)
        Toast.makeText(context, if (ok) "Backup imported" else "Import failed", Toast.LENGTH_SHORT).show()
        return ok
    }
}
