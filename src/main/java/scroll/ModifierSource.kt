package scroll

/** ScrollState (with its Saver). */
typealias ModifierSource = androidx.compose.foundation.ScrollState

/** ScrollState.Saver. */
val androidx.compose.foundation.ScrollState.Companion.SAVER get() = androidx.compose.foundation.ScrollState.Saver
