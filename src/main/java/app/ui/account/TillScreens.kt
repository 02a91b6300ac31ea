/*
 * Lets callers that hold the composer render the till's cart row and custom-item dialog by running
 * the ordinary composables through S.p_2(composer).call.
 */
package app.ui.account

import androidx.compose.runtime.Composer
import app.billing.sales.CartLine
import app.billing.sales.PickHandler
import app.billing.sales.TillViewModel

/** The till's cart row and custom-item picker, for callers holding the composer. */
object TillScreens {
    fun CartLineRow(line: CartLine, viewModel: TillViewModel, composer: Composer, changed: Int) {
        S.p_2(composer).call { TillCartLineRow(line, viewModel) }
    }

    /**
     * The dialog keeps its inputs in its own remembered state, so this call needs only the two
     * callbacks.
     */
    fun ItemPicker(onDismiss: () -> Unit, onPick: PickHandler, composer: Composer, changed: Int) {
        S.p_2(composer).call { CustomItemPicker(onDismiss, onPick) }
    }
}
