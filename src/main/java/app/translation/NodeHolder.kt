@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.translation

import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.semantics.SemanticsNode

/** SemanticsNodeWithAdjustedBounds. */
internal typealias NodeHolder = SemanticsNodeWithAdjustedBounds

/** The semantics node it holds. */
internal val SemanticsNodeWithAdjustedBounds.wrapper: SemanticsNode get() = semanticsNode

/** The node's virtual view id, as a translation request id. */
internal val SemanticsNode.autofillId: Long get() = id.toLong()
