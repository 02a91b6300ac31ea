/*
 * Captures a clickable card's arguments so the row can be redrawn by calling
 * ComposeUiHelpers.ClickableCard again; every kind takes that one branch, and the stored changed
 * value is sent with its lowest bit set.
 */
package app.quote

import app.ui.account.ComposeUiHelpers

/** Restart lambda of a titled, clickable row; kind 2 re-runs ComposeUiHelpers.ClickableCard. */
class TitledActionWrapper(
    private val title: String,
    private val subtitle: String,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, number: Int) {
        when (kind) {
            else -> ComposeUiHelpers.ClickableCard(title, subtitle, onClick, composer, S.q_2.V(changed or 1))
        }
    }
}
