/*
 * Holds the backend's base address in one mutable property.
 */
package app.auth

/**
 * The one setting that points every backend address of the app (SupabaseClient, SignIn, SignUp,
 * RestRequest) at a server. It is read once at start from the system property `backend.url`;
 * without it the app talks to the local stand-in backend (stubs/backend) on its default port.
 */
object BackendConfig {
    const val DEFAULT_URL = "http://127.0.0.1:54321"

    /**
     * Set when the object is first used. System.getProperty returns null when backend.url is
     * unset, and then DEFAULT_URL applies. A later assignment affects only reads made after it.
     */
    @JvmStatic
    var baseUrl: String = System.getProperty("backend.url") ?: DEFAULT_URL
}
