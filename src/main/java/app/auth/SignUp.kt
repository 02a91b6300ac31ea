/*
 * Creates an account from email, password and optional string metadata, and returns a session when
 * the server issues one. On a 2xx reply, both tokens give an AuthSession, and a non-empty
 * identities array means e-mail confirmation is pending. Any other 2xx reply fails with the bare
 * marker text ACCOUNT_EXISTS. Non-2xx replies and thrown errors fail with the server's extracted
 * error or a generic message.
 */
package app.auth

import java.io.IOException
import kotlin.Result

import org.json.JSONObject

suspend fun signUp(
    email: String,
    password: String,
    metadata: Map<String, String>?
): Result<AuthSession> {
    return try {
        val bodyJson = JSONObject()
        bodyJson.put("email", email)
        bodyJson.put("password", password)
        // Null and empty maps both leave out the data field, so emptyMap() sends only email and
        // password; otherwise each pair becomes a string member of data.
        if (metadata != null && metadata.isNotEmpty()) {
            val dataJson = JSONObject()
            for ((key, value) in metadata) {
                dataJson.put(key, value)
            }
            bodyJson.put("data", dataJson)
        }
        val body = bodyJson.toString()
        
        val result = SupabaseClient.postJson(
            BackendConfig.baseUrl + "/auth/v1/signup",
            body
        )
        val code = result.first
        val responseBody = result.second

        // A 2xx body that is not valid JSON throws while parsing and falls through to the generic
        // account-creation message.
        return if (code in 200..299) {
            val json = JSONObject(responseBody)
            val token = json.optString("access_token", "")
            val refreshToken = json.optString("refresh_token", "")
            val expiresInSeconds = json.optLong("expires_in", 3600)
            
            if (token.isNotEmpty() && refreshToken.isNotEmpty()) {
                Result.success(AuthSession(
                    accessToken = token,
                    refreshToken = refreshToken,
                    expiresInSeconds = expiresInSeconds
                ))
            } else if ((json.optJSONArray("identities")?.length() ?: 0) > 0) {
                // A new account that must confirm its e-mail first gets a user but no session.
                Result.failure(Exception("Check your email to confirm your account, then log in."))
            } else {
                // Without tokens or identities the email is already registered
                Result.failure(Exception("ACCOUNT_EXISTS"))
            }
        } else {
            val errorMessage = SupabaseClient.extractError(responseBody) ?: "Couldn't create the account. Please try again."
            Result.failure(Exception(errorMessage))
        }
    } catch (e: IOException) {
        Result.failure(Exception("Couldn't reach the server. Check your connection and try again."))
    } catch (e: Exception) {
        Result.failure(Exception("Couldn't create the account. Please try again."))
    }
}
