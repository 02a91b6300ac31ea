package app.settings

import app.documents.Country
import app.theme.ThemeMode
import com.lorrivex.quickquote.data.db.entity.BusinessProfile

/** What the settings screen shows: the profile, document defaults, theme, reminders, plan and country. */
data class SettingsState(
    val profile: BusinessProfile?,
    val quotePrefix: String,
    val invoicePrefix: String,
    val salePrefix: String,
    val vatEnabled: Boolean,
    val vatRate: String,
    val paymentTerms: String,
    val themeMode: ThemeMode,
    val overdueRemindersEnabled: Boolean,
    val isPro: Boolean,
    val isPremium: Boolean,
    val country: Country,
)
