/*
 * Reruns ForgotPasswordContent, whatever value kind holds, from two captured values cast back to
 * the view model and the Navigator. The number argument is ignored, and changed has bit 0 set
 * before S.q_2.V.
 */
package platform

import app.auth2.ForgotPasswordViewModel
import app.ui.account.ComposeUiHelpers
import navigation.Navigator

/** Restart lambda with two captures; kind 18 re-runs ComposeUiHelpers.ForgotPasswordContent. */
class IndexedRestartLambda(private val first: Any?, private val second: Any?, private val changed: Int, private val kind: Int) :
    (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, number: Int) {
        when (kind) {
            else -> ComposeUiHelpers.ForgotPasswordContent(first as ForgotPasswordViewModel, second as Navigator, composer, S.q_2.V(changed or 1))
        }
    }
}
