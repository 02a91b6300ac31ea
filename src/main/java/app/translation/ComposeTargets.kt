/*
 * Entries that take a Composer and a changed value as plain parameters, so code that is not
 * composable can emit the app's composables. Each wraps its block in a call on S.p_2(composer).
 * Most forward to an existing screen, row or card. The invoice list and the quote editor's VAT row
 * lay out their own content, and the sort menu entry calls ComposeUiHelpers.SortMenu directly.
 */
package app.translation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.auth.Plan
import app.auth2.ResetPasswordViewModel
import app.documents.Formats
import app.navigation.StartDestinationLambda
import app.navigation.host.NavHostState
import app.root.AppNavigation
import app.theme.ThemeComposables
import app.theme.ThemeMode
import app.ui.account.AccountScreens
import app.ui.account.PaymentStatusBadge
import app.ui.account.PlanCard
import app.ui.account.SaleDetailsRow
import app.ui.helpers.ComposeUiHelpers
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Sale
import invoices.FieldChangeLambda
import invoices.isOverdue
import quoteeditor.QuoteEditorState
import sort.SortOrder
import stats.ReportsViewModel

// The (composer, changed) entries that ComposeLambda's kinds call, each handing on to the app's
// real composable.

/** Kind 2: the app's nav host; the state carries the app scope, container and reset link. */
fun AppNavigation.AppNavHost(state: NavHostState, navigation: StartDestinationLambda, composer: Composer, changed: Int) {
    // The nav host gets the app scope, the container and the reset-password arguments from the
    // state. The recovery manager comes from the start-destination lambda.
    S.p_2(composer).call {
        AppNavHost(state.appScope, state.container, navigation.navigationRecoveryManager, state.resetPasswordArgs)
    }
}

/** Kind 10: the reports screen. */
fun AppNavigation.ReportsScreen(viewModel: ReportsViewModel, onBack: () -> Unit, composer: Composer, changed: Int) {
    S.p_2(composer).call { app.ui.main.ReportsScreen(viewModel, onBack) }
}

/** Kind 12: the app theme around its content (a composable lambda). */
fun ThemeComposables.AppTheme(mode: ThemeMode, content: Any, composer: Composer, changed: Int) {
    // The content parameter is untyped here. Inside the theme, it is handed with the current
    // composer to S.q_2.invokeContent.
    S.p_2(composer).call { AppTheme(mode) { S.q_2.invokeContent(content, currentComposer) } }
}

/** Kind 5: the invoices listed in a column: number, customer, total and status of each. */
fun AccountScreens.InvoiceList(scope: ColumnScope, invoices: List<Any?>, composer: Composer, changed: Int) {
    // Every item is cast to Invoice, so a list holding any other type throws ClassCastException.
    S.p_2(composer).call {
        with(scope) {
            for (item in invoices) {
                val invoice = item as Invoice
                // The left column takes the remaining width through weight. The right column keeps
                // its natural width for the total and the status badge.
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    androidx.compose.foundation.layout.Column(Modifier.weight(1f)) {
                        Text(invoice.invoiceNumber, fontWeight = FontWeight.SemiBold)
                        Text(
                            invoice.customerName,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    androidx.compose.foundation.layout.Column(horizontalAlignment = Alignment.End) {
                        Text(Formats.formatCurrency(invoice.total), fontWeight = FontWeight.SemiBold)
                        // The badge gets the stored status together with a separate overdue flag
                        // computed by isOverdue.
                        PaymentStatusBadge(invoice.status, isOverdue(invoice))
                    }
                }
            }
        }
    }
}

/** Kind 6: a sale's row in the sales history. */
fun AccountScreens.SaleDetails(sale: Sale, onClick: () -> Unit, composer: Composer, changed: Int) {
    S.p_2(composer).call { SaleDetailsRow(sale, onClick) }
}

/** Kind 11: a plan's card with its choose button. */
fun AccountScreens.PlanCardEntry(plan: Plan, onChoose: () -> Unit, composer: Composer, changed: Int) {
    S.p_2(composer).call { PlanCard(plan, onChoose) }
}

/** Kind 1: the quote editor's VAT row, its switch setting vatEnabled. */
fun ComposeUiHelpers.Companion.QuoteEditor(state: QuoteEditorState, onVatChange: FieldChangeLambda, composer: Composer, changed: Int) {
    // The switch shows state.vatEnabled and reports each toggle through onVatChange. It holds no
    // state of its own, so the row changes only when the caller updates the state.
    S.p_2(composer).call {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.charge_vat), style = MaterialTheme.typography.titleMedium)
            Switch(checked = state.vatEnabled, onCheckedChange = { onVatChange(it) })
        }
    }
}

/** Kind 9: the quotes' sort menu. */
fun ComposeUiHelpers.Companion.SortOrderSelector(sort: SortOrder, onSortChange: FieldChangeLambda, composer: Composer, changed: Int) {
    // This entry skips the call wrapper the others use. It passes S.p_2(composer) and the caller's
    // changed value straight to the sort menu.
    ComposeUiHelpers.SortMenu(sort, onSortChange, S.p_2(composer), changed)
}
