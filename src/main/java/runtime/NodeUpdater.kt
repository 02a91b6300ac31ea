@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.node.ComposeUiNode

/** SkippableUpdater(composer), as handed to a modifier materializer. */
class NodeUpdater(@JvmField val composer: S.p_2) {
    /** The real SkippableUpdater over the real composer. */
    fun real(): Any = SkippableUpdater<ComposeUiNode>(composer.composer)
}
