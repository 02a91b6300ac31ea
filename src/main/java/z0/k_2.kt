package z0

import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** CompositionLocalConsumerModifierNode. */
interface k_2 : CompositionLocalConsumerModifierNode
