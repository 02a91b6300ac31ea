package app.auth


import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun restRequest(
    context: RequestContext,
    query: String,
    body: String?,
    method: String,
    headers: Map<String, String>
): Pair<Int, String?> = withContext(Dispatchers.IO) {
    // Read the stored user access token
    val myLatestToken = context.prefs.store.getString("auth_access_token", null)

    // Without a token, report 401 instead of sending the request
    if (myLatestToken == null) {
        return@withContext Pair(401, null)
    }

    val connection = try {
        val url = URL(BackendConfig.baseUrl + "/rest/v1/" + query)
        (url.openConnection() as HttpURLConnection).apply {
            this.requestMethod = method
            this.connectTimeout = 8000
            this.readTimeout = 15000
        }
    } catch (e: Exception) {
        // -1 marks a request that never got an HTTP status, such as a malformed URL.
        return@withContext Pair(-1, null)
    }

    return@withContext try {
        connection.doOutput = body != null

        connection.setRequestProperty("apikey", "YOUR_PUBLISHABLE_API_KEY")
        connection.setRequestProperty("Authorization", "Bearer $myLatestToken")

        connection.setRequestProperty("Content-Type", "application/json")

        // Caller headers are applied last, so they replace apikey, Authorization or Content-Type
        // set above.
        for ((key, value) in headers) {
            connection.setRequestProperty(key, value)
        }

        if (body != null) {
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        }

        val code = connection.responseCode
        // For 4xx and 5xx statuses, inputStream throws, so their body is read from errorStream.
        val resultBody = if (code in 200..299) {
            connection.inputStream?.bufferedReader()?.use { it.readText() }
        } else {
            connection.errorStream?.bufferedReader()?.use { it.readText() }
        }
        Pair(code, resultBody)
    } catch (e: Exception) {
        Pair(-1, null)
    } finally {
        // This runs on every path once the connection exists, including failed writes and reads.
        connection.disconnect()
    }
}
