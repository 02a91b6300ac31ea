package text

/** AnnotatedString. */
typealias TextSpanText = androidx.compose.ui.text.AnnotatedString
