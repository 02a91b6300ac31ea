package N0

/** TextFieldValue. */
typealias w_2 = androidx.compose.ui.text.input.TextFieldValue
