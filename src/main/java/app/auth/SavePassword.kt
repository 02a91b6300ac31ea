/*
 * Sends the new password to the user-update call with the given access token and returns success
 * on any 2xx status. Other statuses fail with the server's extracted error or a generic message.
 */
package app.auth

import java.io.IOException
import kotlin.Result

import org.json.JSONObject

suspend fun savePassword(accessToken: String, password: String): Result<Unit> {
    return try {
        val body = JSONObject()
        body.put("password", password)
        val result = SupabaseClient.updateUser(body.toString(), accessToken)
        val code = result.first
        val resultBody = result.second
        if (code in 200..299) {
            Result.success(Unit)
        } else {
            val errorMessage = SupabaseClient.extractError(resultBody)
                ?: "Couldn't save your password. Please try again."
            Result.failure(Exception(errorMessage))
        }
    } catch (e: IOException) {
        // IOException is caught ahead of Exception so connection problems get their own message.
        Result.failure(Exception("Couldn't reach the server. Check your connection and try again."))
    } catch (e: Exception) {
        Result.failure(Exception("Couldn't save your password. Please try again."))
    }
}
