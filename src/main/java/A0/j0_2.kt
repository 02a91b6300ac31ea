package A0

/** The component callbacks a resource cache registers with the application context. */
typealias j0_2 = android.content.ComponentCallbacks2
