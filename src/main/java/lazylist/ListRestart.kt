/*
 * Holds every argument of one ComposeUiHelpers.ExpandableSection call so the section can be drawn
 * again later with the same values. invoke passes them back unchanged together with the composer
 * it is given.
 */
package lazylist

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import app.ui.helpers.ComposeUiHelpers

/** The restart lambda of ComposeUiHelpers.ExpandableSection. */
class ListRestart(
    private val modifier: Modifier,
    private val state: ListState,
    private val animator: PlacementAnimator,
    private val contentPadding: PaddingValues,
    private val reverseLayout: Boolean,
    private val flingBehavior: FlingBehavior,
    private val userScrollEnabled: Boolean,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val verticalArrangement: Arrangement.Vertical,
    private val content: (Any?) -> Any?,
    private val changed: Int,
    private val changed1: Int,
) : (S.p_2, Int) -> Unit {
    /**
     * Only the first changed word is passed with bit 0 set, and changed1 goes on as stored, each
     * through S.q_2.V.
     */
    override fun invoke(composer: S.p_2, ignored: Int) {
        ComposeUiHelpers.ExpandableSection(
            modifier, state, animator, contentPadding, reverseLayout, flingBehavior, userScrollEnabled,
            horizontalArrangement, verticalArrangement, content, composer, S.q_2.V(changed or 1), S.q_2.V(changed1),
        )
    }
}
