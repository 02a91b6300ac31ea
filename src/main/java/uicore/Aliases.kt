package uicore

/** Modifier. */
typealias UiModifier = androidx.compose.ui.Modifier

/** Modifier.Node. */
typealias UiNode = androidx.compose.ui.Modifier.Node
