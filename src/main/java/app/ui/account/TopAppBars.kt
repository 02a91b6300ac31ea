/*
 * Gives the account helpers a title-bar entry that forwards every argument, unchanged and in the
 * same order, to widgets.TopBars.titleBar.
 */
package app.ui.account

import ui.Modifier
import widgets.TopBars

/** The title bar of the account helpers' screens (see widgets.TopBars). */
object TopAppBars {
    /**
     * p3 to p9 are passed by position, so any added or reordered parameter in titleBar needs the
     * same change here.
     */
    @JvmStatic
    fun TitleBar(
        title: String, modifier: Modifier?, onBack: (() -> Any?)?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?,
        p8: Int, p9: Any?, composer: S.p_2, changed: Int, default: Int,
    ) = TopBars.titleBar(title, modifier, onBack, p3, p4, p5, p6, p7, p8, p9, composer, changed, default)
}
