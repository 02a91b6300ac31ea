package app.storage

/** The key-value store the account's session lives in (read by restRequest). */
typealias PreferenceStore = android.content.SharedPreferences
