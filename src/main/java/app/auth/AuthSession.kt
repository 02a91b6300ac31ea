/*
 * Holds the tokens and token lifetime from a successful sign-in or code check.
 */
package app.auth

data class AuthSession(
    val accessToken: String,
    val refreshToken: String,
    val expiresInSeconds: Long,
)
