/*
 * Reruns the customers screen with the arguments captured when this restart lambda was made.
 */
package content

import app.ui.account.ComposeUiHelpers
import navigation.NavEntry
import navigation.Navigator
import app.customers.CustomersViewModel as ScreenViewModel

/** Restart lambda of the account helpers' screens; kind 11 re-runs CustomersScreen. */
class ContentUpdater(
    private val viewModel: Any?,
    private val navigator: Navigator,
    private val entry: NavEntry,
    private val onBack: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, number: Int) {
        // Every kind reaches the single branch. The view model must be a CustomersViewModel, and
        // changed is passed on with bit 1 set.
        when (kind) {
            else -> ComposeUiHelpers.CustomersScreen(viewModel as ScreenViewModel, navigator, entry, onBack, composer, S.q_2.V(changed or 1))
        }
    }
}
