/*
 * Draws the logo row again by calling AppComposables.logoPicker with the stored logo path, pick
 * action and remove handler. Every kind takes that one branch, and the changed flags are passed
 * with bit 0 set.
 */
package logopicker

import app.billing.sales.FormActionHandler
import app.ui.compose2.AppComposables

/** Restart lambda of AppComposables.logoPicker (kind 1). */
class LogoRowRestart(
    private val logoPath: String?,
    private val onPick: LaunchAction,
    private val onRemove: FormActionHandler,
    private val changed: Int,
    private val kind: Int,
) : (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, number: Int) {
        when (kind) {
            else -> AppComposables.logoPicker(logoPath, onPick, onRemove, composer, S.q_2.V(changed or 1))
        }
    }
}
