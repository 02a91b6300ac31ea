package node

/** Modifier (then). */
typealias ElementModifier = androidx.compose.ui.Modifier
