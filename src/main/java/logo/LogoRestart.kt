/*
 * Draws the business logo again by calling ComposeUiHelpers.BusinessLogo with the stored size and
 * modifier. The stored changed flags are passed with bit 0 set.
 */
package logo

import app.ui.account.ComposeUiHelpers
import ui.Modifier

/** Restart lambda of ComposeUiHelpers.BusinessLogo. */
class LogoRestart(private val size: Float, private val modifier: Modifier, private val changed: Int) : (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, number: Int) = ComposeUiHelpers.BusinessLogo(size, modifier, composer, S.q_2.V(changed or 1))
}
