/*
 * Calls AnimatedVisibility, with the composer passed through S.p_2, and hands the content to
 * S.q_2.invokeContentWith.
 */
package androidx.compose.animation

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/** b AnimatedVisibility(visible, modifier, enter, exit, label, content) with an explicit composer. */
object a_2 {
    @JvmStatic
    fun b(visible: Boolean, modifier: Modifier, enter: EnterTransition, exit: ExitTransition, label: String, content: Any, composer: Any, changed: Int) {
        S.p_2(S.p_2.real(composer)).call {
            // The content is called with the AnimatedVisibilityScope this lambda receives and the
            // composer current inside it, so it composes as the scope's child.
            AnimatedVisibility(visible, modifier, enter, exit, label) { S.q_2.invokeContentWith(content, this, currentComposer) }
        }
    }
}
