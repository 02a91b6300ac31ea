package F0

/** SemanticsPropertyReceiver. */
typealias k_2 = androidx.compose.ui.semantics.SemanticsPropertyReceiver
