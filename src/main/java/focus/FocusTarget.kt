@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package focus

import androidx.compose.ui.focus.FocusTargetNode

/** FocusTargetNode. */
internal typealias FocusTarget = FocusTargetNode

/** The focus target's current focus state. */
internal fun FocusTargetNode.focusState(): Enum<*> = focusState
