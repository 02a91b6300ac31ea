/*
 * Reruns one of several screen composables from three captured arguments, a changed value and a
 * kind number, ignoring invoke's number argument. Each branch casts the captures back to the types
 * its composable takes, so a capture of the wrong type throws ClassCastException only when invoke
 * runs.
 */
package platform

import androidx.compose.ui.Modifier
import app.model.QuoteStatus
import app.settings.AppPreferences
import app.ui.helpers.ComposeUiHelpers
import com.lorrivex.quickquote.data.db.entity.Product
import invoices.FieldChangeLambda
import invoices.InvoiceFilter
import invoices.InvoicesViewModel
import app.navigation.RouteNavigationLambda
import quotes.QuotesViewModel

/**
 * Restart lambda with three arguments; [kind] picks the composable re-run: 1 StatusFilterRow,
 * 2 InvoicesScreen (the invoices list), 3 PinEntryScreen, 11 ProductPickerSheet,
 * 14 QuoteStatusFilter, 15 QuotesScreen.
 */
@Suppress("UNCHECKED_CAST")
class ThreeArgRestart(private val first: Any?, private val second: Any?, private val third: Any?, private val changed: Int, private val kind: Int) :
    (S.p_2, Int) -> Unit {
    override fun invoke(composer: S.p_2, number: Int) {
        // Bit 0 of changed is set before S.q_2.V, so changed 6 becomes 7 and 7 stays 7; every
        // branch gets the same flags.
        val flags = S.q_2.V(changed or 1)
        // Any kind not listed, not just 15, falls through to QuotesScreen.
        when (kind) {
            1 -> ComposeUiHelpers.StatusFilterRow(first as InvoiceFilter, second as FieldChangeLambda, third as Modifier, composer, flags)
            2 -> ComposeUiHelpers.InvoicesScreen(first as InvoicesViewModel, second as RouteNavigationLambda, third as () -> Any?, composer, flags)
            3 -> ComposeUiHelpers.PinEntryScreen(first as AppPreferences, second as () -> Any?, third as () -> Any?, composer, flags)
            11 -> ComposeUiHelpers.ProductPickerSheet(first as List<Product>, second as () -> Any?, third as (Any?) -> Any?, composer, flags)
            14 -> ComposeUiHelpers.QuoteStatusFilter(first as QuoteStatus?, second as FieldChangeLambda, third as Modifier, composer, flags)
            else -> ComposeUiHelpers.QuotesScreen(first as QuotesViewModel, second as RouteNavigationLambda, third as () -> Any?, composer, flags)
        }
    }
}
