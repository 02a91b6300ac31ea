/*
 * Shows a back-arrow title bar by forwarding to TopBars.titleBar.
 */
package appbar

import ui.Modifier
import widgets.TopBars

/** A title bar with a back arrow: show(title, onBack, modifier, actions, composer, changed, default). */
object BackTopBar {
    /**
     * Reorders the arguments to title, modifier, onBack and actions, and fills the remaining
     * titleBar slots with null or 0.
     */
    @JvmStatic
    fun show(title: String, onBack: (() -> Any?)?, modifier: Modifier?, actions: Any?, composer: S.p_2, changed: Int, default: Int) =
        TopBars.titleBar(title, modifier, onBack, actions, null, null, null, null, 0, null, composer, changed, 0)
}
