/*
 * Sends the app's authentication and signup calls to the backend over HttpURLConnection. Each
 * public suspend function switches to Dispatchers.IO and builds a JSON body. It passes the body to
 * postJson (anon key) or updateUser (the user's token), each of which returns the status code and
 * response text. The function then maps a 2xx status to success and any other status to the
 * server's message from extractError or to fixed text. recordSignup instead pairs the best-effort
 * fetchPublicIp with postSignup, which throws on a non-2xx status, and runCatching turns that into
 * a failed result.
 */
package app.auth

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Direct REST calls to Supabase Auth and the Supabase REST API using the anon key.
 *
 * Error/warning JSON: { "msg": "...", "error_description": "...", "error": "..." }
 */
object SupabaseClient {

    // ipify reports the device's public IP address (here the backend's stand-in answers it).
    private val IPIFY_URL get() = BackendConfig.baseUrl + "/ip?format=json"
    /**
     * Checks error_description, then msg, then error, so {"msg":"x","error":"y"} yields "x". A
     * blank body, or one that does not parse as a JSON object, gives null, which each caller
     * replaces with its own fallback text.
     */
    internal fun extractError(body: String?): String? {
        if (body.isNullOrBlank()) return null
        return try {
            val o = JSONObject(body)
            o.optString("error_description", null)
                ?: o.optString("msg", null)
                ?: o.optString("error", null)
        } catch (e: Throwable) { null }
    }

    /** Fetch this device's public IP address from ipify. Best-effort — returns
     *  null on any failure so the signup still goes through without it. */
    private fun fetchPublicIp(): String? {
        // Every problem lands in the catch and yields null: a failed connection, a 4-second
        // timeout, an error status (inputStream throws on those) or unparsable JSON.
        return try {
            val conn = (URL(IPIFY_URL).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 4_000
                readTimeout = 4_000
            }
            val text = BufferedReader(
                InputStreamReader(conn.inputStream, Charsets.UTF_8), 8192,
            ).use { it.readText() }
            // A reply without an "ip" key gives null, and recordSignup then leaves the ip_address
            // column out.
            JSONObject(text).optString("ip", null)
        } catch (e: Throwable) {
            null  // no logging — IP is best-effort
        }
    }

    /**
     * Sends the anon key both as apikey and as the bearer token and returns the raw status and
     * text without judging them. IOExceptions from connecting or writing propagate to the caller,
     * and every caller catches them separately to show a connection message.
     */
    internal fun postJson(urlString: String, body: String): Pair<Int, String?> {
        val conn = (URL(urlString).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            connectTimeout = 8_000
            readTimeout = 8_000
            setRequestProperty("apikey", ANON_KEY)
            setRequestProperty("Authorization", "Bearer $ANON_KEY")
            setRequestProperty("Content-Type", "application/json")
        }
        try {
            // The body is fully written and the stream closed before responseCode is read, which
            // makes the connection finish the request and wait for the reply.
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = conn.responseCode
            // For a non-2xx status the error stream is read, because inputStream would throw;
            // errorStream can be null when there is no body, which leaves text null.
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            val text = stream?.let {
                BufferedReader(InputStreamReader(it, Charsets.UTF_8), 8192).use { r -> r.readText() }
            }
            return Pair(code, text)
        } finally {
            // Runs in finally, so the connection is released even when the write or the read
            // throws.
            conn.disconnect()
        }
    }

    /**
     * These getters re-read BackendConfig.baseUrl on every access, so each request uses whatever
     * base URL is current at that moment.
     */
    private val SUPABASE_URL get() = BackendConfig.baseUrl
    private val REST_BASE get() = "$SUPABASE_URL/rest/v1"
    private const val ANON_KEY = "YOUR_SUPABASE_ANON_KEY"

    /** Insert a row into the Supabase `signups` table. */
    private fun postSignup(body: String) {
        // Uses the same headers as postJson, plus Prefer return=minimal, so the insert sends back
        // no row and no response body is read.
        val conn = (URL("$REST_BASE/signups").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            connectTimeout = 4_000
            readTimeout = 4_000
            setRequestProperty("apikey", ANON_KEY)
            setRequestProperty("Authorization", "Bearer $ANON_KEY")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Prefer", "return=minimal")
        }
        conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        // Reading responseCode is what actually sends the request. A rejected insert throws.
        val status = conn.responseCode
        // The disconnect happens before the status check, so nothing leaks when the check throws;
        // recordSignup's runCatching turns that IOException into a failed result.
        conn.disconnect()
        if (status !in 200..299) throw IOException("Signup not recorded (HTTP $status)")
    }

    /** Update the signed-in user: PUT /auth/v1/user with their access token. */
    internal fun updateUser(body: String, accessToken: String): Pair<Int, String?> {
        // Mirrors postJson except for the PUT method and the Authorization header, which carries
        // the user's access token instead of the anon key, so the change applies to that token's
        // user.
        val conn = (URL("$SUPABASE_URL/auth/v1/user").openConnection() as HttpURLConnection).apply {
            requestMethod = "PUT"
            doOutput = true
            connectTimeout = 8_000
            readTimeout = 8_000
            setRequestProperty("apikey", ANON_KEY)
            setRequestProperty("Authorization", "Bearer $accessToken")
            setRequestProperty("Content-Type", "application/json")
        }
        try {
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = conn.responseCode
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            val text = stream?.let {
                BufferedReader(InputStreamReader(it, Charsets.UTF_8), 8192).use { r -> r.readText() }
            }
            return Pair(code, text)
        } finally {
            conn.disconnect()
        }
    }

    /** Ask Supabase to send a password-reset email to [email]; the link leads to
     *  [redirectUrl]. Fails with the server's error message on a non-2xx reply. */
    suspend fun sendResetLink(email: String, redirectUrl: String): kotlin.Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val body = JSONObject().apply { put("email", email) }.toString()
                val redirect = URLEncoder.encode(redirectUrl, "UTF-8")
                val url = "$SUPABASE_URL/auth/v1/recover?redirect_to=$redirect"
                val (code, text) = postJson(url, body)
                if (code in 200..299) {
                    kotlin.Result.success(Unit)
                } else {
                    // A rejected request shows the server's message when extractError finds one;
                    // otherwise it shows the fixed text.
                    kotlin.Result.failure(Exception(extractError(text) ?: "Couldn't send the reset link. Please try again."))
                }
            } catch (e: IOException) {
                kotlin.Result.failure(Exception("Couldn't reach the server. Check your connection and try again."))
            } catch (e: Exception) {
                kotlin.Result.failure(Exception("Couldn't send the reset link. Please try again."))
            }
        }

    /** Set a new password for the account whose recovery session is [accessToken]. */
    suspend fun updatePassword(accessToken: String, newPassword: String): kotlin.Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val body = JSONObject().apply { put("password", newPassword) }.toString()
                // A non-2xx reply, such as one for a rejected token, passes on the server's
                // message through extractError.
                val (code, text) = updateUser(body, accessToken)
                if (code in 200..299) {
                    kotlin.Result.success(Unit)
                } else {
                    kotlin.Result.failure(Exception(extractError(text) ?: "Couldn't update your password. Please try again."))
                }
            } catch (e: IOException) {
                // Unlike sendResetLink, these failures keep the original exception as the cause.
                kotlin.Result.failure(Exception("Couldn't reach the server. Check your connection and try again.", e))
            } catch (e: Exception) {
                kotlin.Result.failure(Exception("Couldn't update your password. Please try again.", e))
            }
        }

    /**
     * Success carries Unit rather than a session, so a caller has to sign in separately to get
     * tokens.
     */
    suspend fun signUp(email: String, password: String, metadata: Map<String, Any?>): kotlin.Result<Any> =
        withContext(Dispatchers.IO) {
            try {
                val body = JSONObject().apply {
                    put("email", email)
                    put("password", password)
                    // The metadata map is nested under "data" as its own JSON object beside email
                    // and password.
                    put("data", JSONObject(metadata))
                }.toString()

                val (code, text) = postJson("$SUPABASE_URL/auth/v1/signup", body)
                if (code in 200..299) {
                    kotlin.Result.success(Unit)
                } else {
                    kotlin.Result.failure(Exception(extractError(text) ?: "Sign up failed"))
                }
            } catch (e: IOException) {
                kotlin.Result.failure(Exception("Couldn't reach the server. Check your connection and try again.", e))
            } catch (e: Exception) {
                kotlin.Result.failure(Exception("Sign up failed. Please try again.", e))
            }
        }

    suspend fun signIn(email: String, password: String): kotlin.Result<AuthSession> =
        withContext(Dispatchers.IO) {
            try {
                val body = JSONObject().apply {
                    put("email", email)
                    put("password", password)
                }.toString()

                // The grant_type=password query selects an e-mail-and-password token exchange.
                val (code, text) = postJson("$SUPABASE_URL/auth/v1/token?grant_type=password", body)
                if (code in 200..299) {
                    // When the text is null, parsing "{}" makes getString throw, as it does for
                    // any missing access_token; the Exception branch reports that as "Sign in
                    // failed. Please try again.". A missing refresh_token becomes "" and a missing
                    // expires_in becomes 0.
                    val o = JSONObject(text ?: "{}")
                    kotlin.Result.success(
                        AuthSession(
                            accessToken = o.getString("access_token"),
                            refreshToken = o.optString("refresh_token"),
                            expiresInSeconds = o.optLong("expires_in"),
                        )
                    )
                } else {
                    kotlin.Result.failure(Exception(extractError(text) ?: "Sign in failed"))
                }
            } catch (e: IOException) {
                // No cause is attached here, so the underlying IOException is dropped.
                kotlin.Result.failure(Exception( ("Couldn't reach the server. Check your connection and try again.")))
            } catch (e: Exception) {
                kotlin.Result.failure(Exception("Sign in failed. Please try again."))
            }
        }

    /**
     * A thrown exception or a status other than 2xx from the insert makes this a failure.
     */
    suspend fun recordSignup(
        businessName: String,
        contact: String,
        contactType: String,
        country: String,
    ): kotlin.Result<Unit> = withContext(Dispatchers.IO) {
        // Record a signup row in Supabase together with the device's public IP.
        // Any error is returned as a failed result instead of being thrown.
        runCatching {
            // The body is built inside runCatching, so a JSON error also becomes a failed result
            // instead of a throw.
            val body = JSONObject().apply {
                put("business_name", businessName)
                put("contact", contact)
                put("contact_type", contactType)
                put("country", country)
                // The platform value is fixed; only the four parameters vary per row.
                put("platform", "android")
                // The IP lookup runs before the insert and can add up to its two 4-second timeouts
                // to the call.
                val ip = fetchPublicIp()
                // On a failed lookup the key is left out entirely rather than sent as null.
                if (ip != null) put("ip_address", ip)
            }.toString()
            // postSignup throws on a non-2xx status, which makes the runCatching result a failure.
            postSignup(body)
        }
    }

    /** E-mail a 6-digit sign-in code to [email] (POST /auth/v1/otp); 429 means asked too often. */
    suspend fun requestCode(email: String): CodeRequestResult = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject().apply {
                put("email", email)
                // create_user true asks the server to create the account when the e-mail has none,
                // so the same call serves new and existing users.
                put("create_user", true)
            }.toString()
            val (code, text) = postJson("$SUPABASE_URL/auth/v1/otp", body)
            // Checks run top to bottom: a 2xx status gives CodeSent, and 429 gives RateLimited
            // before the generic branch. For example, 400 with {"msg":"x"} gives Failure("x").
            when {
                code in 200..299 -> CodeSent
                code == 429 -> RateLimited
                else -> Failure(extractError(text) ?: "Couldn't send the code. Please try again.")
            }
        } catch (e: IOException) {
            Failure("Couldn't reach the server. Check your connection and try again.")
        } catch (e: Exception) {
            Failure("Couldn't send the code. Please try again.")
        }
    }

    /** Check the e-mailed [code] (POST /auth/v1/verify); success carries the new session. */
    suspend fun verify(email: String, code: String): kotlin.Result<AuthSession> =
        withContext(Dispatchers.IO) {
            try {
                val body = JSONObject().apply {
                    // The type "email" tells the verify endpoint that the token is the code mailed
                    // by requestCode.
                    put("type", "email")
                    put("email", email)
                    put("token", code)
                }.toString()
                val (status, text) = postJson("$SUPABASE_URL/auth/v1/verify", body)
                if (status in 200..299) {
                    // The same "{}" fallback as in signIn applies, but here a missing expires_in
                    // defaults to 3600 seconds instead of 0.
                    val o = JSONObject(text ?: "{}")
                    kotlin.Result.success(
                        AuthSession(
                            accessToken = o.getString("access_token"),
                            refreshToken = o.optString("refresh_token"),
                            expiresInSeconds = o.optLong("expires_in", 3600),
                        )
                    )
                } else {
                    // Without a server message the caller shows its own text.
                    kotlin.Result.failure(Exception(extractError(text)))
                }
            } catch (e: IOException) {
                kotlin.Result.failure(Exception("Couldn't reach the server. Check your connection and try again."))
            } catch (e: Exception) {
                // Parse failures, such as a missing access_token, also give a null message, so the
                // caller shows its own text.
                kotlin.Result.failure(Exception(null as String?))
            }
        }

    /** Password log-in (SignIn.kt), run off the main thread. */
    suspend fun logIn(email: String, password: String): kotlin.Result<AuthSession> =
        withContext(Dispatchers.IO) { app.auth.signIn(email, password) }

    /** New account with its metadata (SignUp.kt); "ACCOUNT_EXISTS" when the e-mail is taken. */
    suspend fun createAccount(email: String, password: String, metadata: Map<String, String>): kotlin.Result<AuthSession> =
        withContext(Dispatchers.IO) { app.auth.signUp(email, password, metadata) }

    /** Set the signed-in user's password (SavePassword.kt) with their [accessToken]. */
    suspend fun savePassword(accessToken: String, password: String): kotlin.Result<Unit> =
        withContext(Dispatchers.IO) { app.auth.savePassword(accessToken, password) }
}
