/*
 * Parses password-reset arguments from the URI that opened the app. The query and the fragment are
 * read as one set of key=value pairs, and a result comes back only for a recovery link that has an
 * access token.
 */
package app.auth

import android.content.Intent
import android.net.Uri

/**
 * The tokens a password-reset link carries (in its fragment, as
 * `#access_token=…&refresh_token=…&type=recovery`), taken from the intent that opens the app.
 */
data class ResetPasswordArgs(
    val accessToken: String,
    val refreshToken: String,
    val email: String?,
) {
    companion object {
        /** The address the reset e-mail's link leads to; the app is opened by it. */
        const val REDIRECT_URL = "com.lorrivex.quickquote://reset-password"

        /** The reset arguments of [intent], or null when it is not a recovery link. */
        @JvmStatic
        fun fromIntent(intent: Intent?): ResetPasswordArgs? = intent?.data?.let { fromUri(it) }

        @JvmStatic
        fun fromUri(uri: Uri): ResetPasswordArgs? {
            val params = HashMap<String, String>()
            // The query is read before the fragment, so a key found in both takes the fragment's
            // value.
            for (part in listOfNotNull(uri.encodedQuery, uri.encodedFragment)) {
                for (pair in part.split('&')) {
                    // A pair with no = or beginning with = is skipped. Only values are
                    // percent-decoded; keys are matched as written.
                    val i = pair.indexOf('=')
                    if (i > 0) params[pair.substring(0, i)] = Uri.decode(pair.substring(i + 1))
                }
            }
            val access = params["access_token"]
            // access_token=a&refresh_token=b&type=recovery gives ("a", "b", null); type=signup, or
            // no access_token, gives null.
            if (access.isNullOrEmpty() || params["type"] != "recovery") return null
            // A missing refresh token becomes an empty string instead of failing, and email stays
            // null when it is absent.
            return ResetPasswordArgs(access, params["refresh_token"] ?: "", params["email"])
        }
    }
}
