package app.ui.compose

import android.content.Context
import app.auth.AuthSession
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in account: its session tokens, e-mail and logged-in state, kept in the "auth"
 * preferences. `auth_access_token` is the bearer token restRequest sends.
 */
class AuthPreferences(context: Context) {

    val store: SharedPreferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    private val _isLoggedIn = MutableStateFlow(store.getString(KEY_ACCESS_TOKEN, null) != null)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn

    private val _email = MutableStateFlow(store.getString(KEY_EMAIL, null))
    val email: StateFlow<String?> = _email

    private val _lastSynced = MutableStateFlow(store.getLong(KEY_LAST_SYNCED, 0L).takeIf { it > 0L })
    /** When the last complete sync ended (ms), or null when none has; shown in settings. */
    val lastSynced: StateFlow<Long?> = _lastSynced

    val accessToken: String?
        get() = store.getString(KEY_ACCESS_TOKEN, null)

    /** Stores the session of [email] and marks the account as logged in. */
    fun saveSession(email: String, session: AuthSession) {
        store.edit()
            .putString(KEY_EMAIL, email)
            .putString(KEY_ACCESS_TOKEN, session.accessToken)
            .putString(KEY_REFRESH_TOKEN, session.refreshToken)
            .putLong(KEY_EXPIRES_AT, System.currentTimeMillis() + session.expiresInSeconds * 1000)
            .apply()
        _email.value = email
        _isLoggedIn.value = true
    }

    fun setLastSynced(time: Long) {
        store.edit().putLong(KEY_LAST_SYNCED, time).apply()
        _lastSynced.value = time
    }

    /** Forgets the session and the e-mail. */
    fun logout() {
        store.edit()
            .remove(KEY_EMAIL)
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_EXPIRES_AT)
            .apply()
        _email.value = null
        _isLoggedIn.value = false
    }

    companion object {
        const val KEY_ACCESS_TOKEN = "auth_access_token"
        const val KEY_REFRESH_TOKEN = "auth_refresh_token"
        const val KEY_EXPIRES_AT = "auth_expires_at"
        const val KEY_EMAIL = "auth_email"
        const val KEY_LAST_SYNCED = "last_synced_at"
    }
}
