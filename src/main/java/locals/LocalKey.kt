package locals

/** ModifierLocal. */
typealias LocalKey = androidx.compose.ui.modifier.ModifierLocal<*>
