package N0

/** TextInputSession. */
typealias B_2 = androidx.compose.ui.text.input.TextInputSession
