@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import androidx.compose.ui.node.ComposeUiNode

/** SkippableUpdater(composer), as the account helpers name it. */
class SkippableUpdater(@JvmField val composer: S.p_2) {
    /** The real SkippableUpdater over the real composer. */
    fun real(): Any =
        androidx.compose.runtime.SkippableUpdater<ComposeUiNode>(composer.composer)
}
