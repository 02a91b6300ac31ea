@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package focus

import androidx.compose.ui.focus.FocusOwner as RealFocusOwner
import androidx.compose.ui.geometry.Rect

/** A focusable modifier node (DelegatableNode). */
typealias FocusNode = androidx.compose.ui.node.DelegatableNode

/** The owner's focus manager. */
internal typealias FocusOwner = RealFocusOwner

/** The focused rectangle, if any. */
internal val RealFocusOwner.focusRect: Rect? get() = getFocusRect()
