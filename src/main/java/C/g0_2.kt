package C

/** WindowInsets. */
typealias g0_2 = androidx.compose.foundation.layout.WindowInsets
