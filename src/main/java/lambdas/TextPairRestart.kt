/*
 * Draws a label and value row again by calling ComposeUiHelpers.LabelValueRow with the two stored
 * texts. The stored changed flags are passed with bit 0 set, and every kind takes that one branch.
 */
package lambdas

import app.ui.helpers.ComposeUiHelpers

/** Restart lambda over two texts; kind 4 re-runs ComposeUiHelpers.LabelValueRow. */
class TextPairRestart(private val changed: Int, private val kind: Int, private val first: String, private val second: String) :
    (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, number: Int) {
        when (kind) {
            else -> ComposeUiHelpers.LabelValueRow(first, second, composer, S.q_2.V(changed or 1))
        }
    }
}
