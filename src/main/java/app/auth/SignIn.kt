/*
 * Signs in with email and password through the token endpoint's password grant and turns the reply
 * into an AuthSession. Both tokens must be present, and expires_in falls back to 3600 seconds when
 * absent. Failures come back as a Result with a message meant for the user.
 */
package app.auth

import java.io.IOException
import kotlin.Result

import org.json.JSONObject

suspend fun signIn(email: String, password: String): Result<AuthSession> {
    try {
        val body = JSONObject().apply {
            put("email", email)
            put("password", password)
        }.toString()

        val result = SupabaseClient.postJson(
            BackendConfig.baseUrl + "/auth/v1/token" + "?grant_type=password",
            body
        )
        val code = result.first
        val responseBody = result.second

        // A non-2xx reply returns before any JSON parsing and uses the server's error text when
        // one can be extracted.
        if (code !in 200..299) {
            val msg = SupabaseClient.extractError(responseBody) ?: "Incorrect email or password."
            return Result.failure(Exception(msg))
        }

        // A body that is not valid JSON throws here, and the generic catch reports it as incorrect
        // credentials.
        val json = JSONObject(responseBody)
        val token = json.optString("access_token", "")
        val refreshToken = json.optString("refresh_token", "")
        val expiresInSeconds = json.optLong("expires_in", 3600)

        if (token.isEmpty() || refreshToken.isEmpty()) {
            return Result.failure(Exception("Login failed. Please try again."))
        }

        return Result.success(
            AuthSession(
                accessToken = token,
                refreshToken = refreshToken,
                expiresInSeconds = expiresInSeconds
            )
        )
    } catch (e: IOException) {
        return Result.failure(Exception("Couldn't reach the server. Check your connection and try again."))
    } catch (e: Exception) {
        return Result.failure(Exception("Incorrect email or password."))
    }
}
