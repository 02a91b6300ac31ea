package e0

import androidx.compose.ui.Modifier

/** Modifier.Node. */
abstract class n_2 : Modifier.Node()
