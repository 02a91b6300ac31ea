package N0

/** ImeOptions. */
typealias n_2 = androidx.compose.ui.text.input.ImeOptions
