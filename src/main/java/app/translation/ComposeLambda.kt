/*
 * Lets one class stand in for many different composable content lambdas. Each instance holds two
 * captured values, a changed bit set and a kind number, all fixed at construction. When Compose
 * calls invoke, the matching branch casts first and second to the types its target function
 * expects and forwards them with the composer and a changed value. The file-level suppression lets
 * this code reference declarations that Kotlin would otherwise reject as not visible from this
 * package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.translation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.TextStyle
import app.auth2.ForgotPasswordViewModel
import app.auth2.ResetPasswordViewModel
import app.billing.sales.CartLine
import app.billing.sales.PickHandler
import app.billing.sales.TillViewModel
import app.auth.Plan
import app.navigation.StartDestinationLambda
import app.navigation.host.NavHostState
import invoices.FieldChangeLambda
import quoteeditor.QuoteEditorState
import app.root.AppNavigation
import app.screens.ScreenRoutes
import app.screens.ScreenAction
import app.settings.AppPreferences
import stats.ReportsViewModel
import app.theme.ThemeComposables
import app.theme.ThemeMode
import app.ui.account.AccountScreens
import app.ui.account.ResetPasswordScreen
import app.ui.account.TillScreens
import app.ui.compose.AppPanels
import app.ui.compose.AppText
import app.ui.compose.PanelAction
import app.ui.compose.PanelState
import app.ui.compose2.AppComposables
import app.ui.forms.FormLabels
import app.ui.forms.PasswordScreens
import app.ui.helpers.ComposeUiHelpers
import app.model.InvoiceStatus
import com.lorrivex.quickquote.data.db.entity.Sale
import sort.SortOrder
import java.util.Arrays

// kind selects which composable this lambda calls on recomposition.
class ComposeLambda(
    val first: Any?,
    val second: Any?,
    val changed: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Takes its arguments in a different order from the primary constructor, stores provider as
     * first, and always selects kind 4, the only branch that reads invoke's number argument.
     */
    constructor(changed: Int, provider: F.x_2, second: Any?) : this(provider, second, changed, 4)

    /**
     * The branch is chosen only by kind, never by the runtime types of first and second, so a
     * mismatched pair fails with a ClassCastException at the cast rather than when the instance is
     * built.
     */
    override fun invoke(composer: Composer, number: Int) {
        when (kind) {
            0 -> {
                // Most branches OR the lowest bit into the stored changed value before passing it
                // to V, and then hand V's result to the callee as its changed argument; number is
                // not consulted on this path.
                val ch = S.q_2.V(changed or 0b1)
                val owner = first as AndroidComposeView
                @Suppress("UNCHECKED_CAST")
                val content = second as (Composer, Int) -> Unit
                // Here the owning view and the content lambda are handed to provideLocals
                // together, so content is composed inside whatever that call provides.
                AndroidLocals.provideLocals(owner, content, composer, ch)
            }
            1 -> {
                val ch = S.q_2.V(changed or 0b1)
                val adapter = second as FieldChangeLambda
                ComposeUiHelpers.QuoteEditor(first as QuoteEditorState, adapter, composer, ch)
            }
            2 -> {
                val ch = S.q_2.V(changed or 0b1)
                val lambda = second as StartDestinationLambda
                AppNavigation.AppNavHost(first as NavHostState, lambda, composer, ch)
            }
            3 -> {
                val ch = S.q_2.V(changed or 0b1)
                val action = second as ScreenAction
                ScreenRoutes.appLock(first as AppPreferences, action, composer, ch)
            }
            4 -> {
                // Masks number with 0b1011 and compares the result with 0b0010, so bit 2 is
                // ignored: number 2 gives 2 and number 6 gives 6 and 11 = 2, both matching, while
                // number 3 gives 3 and does not. On a match, the group is skipped only while the
                // composer also reports skipping.
                if ((number and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (first as F.x_2).d(changed, second, composer, 64)
                }
            }
            5 -> {
                val ch = S.q_2.V(changed or 0b1)
                val rows = first as ColumnScope
                @Suppress("UNCHECKED_CAST")
                val invoices = second as List<Any?>
                AccountScreens.InvoiceList(rows, invoices, composer, ch)
            }
            6 -> {
                val ch = S.q_2.V(changed or 0b1)
                @Suppress("UNCHECKED_CAST")
                val onClick = second as () -> Unit
                AccountScreens.SaleDetails(first as Sale, onClick, composer, ch)
            }
            7 -> {
                val ch = S.q_2.V(changed or 0b1)
                val vm = second as TillViewModel
                TillScreens.CartLineRow(first as CartLine, vm, composer, ch)
            }
            8 -> {
                val ch = S.q_2.V(changed or 0b1)
                val onPick = second as PickHandler
                @Suppress("UNCHECKED_CAST")
                TillScreens.ItemPicker(first as () -> Unit, onPick, composer, ch)
            }
            9 -> {
                val ch = S.q_2.V(changed or 0b1)
                val adapter = second as FieldChangeLambda
                ComposeUiHelpers.SortOrderSelector(first as SortOrder, adapter, composer, ch)
            }
            10 -> {
                val ch = S.q_2.V(changed or 0b1)
                @Suppress("UNCHECKED_CAST")
                val onBack = second as () -> Unit
                AppNavigation.ReportsScreen(first as ReportsViewModel, onBack, composer, ch)
            }
            11 -> {
                val ch = S.q_2.V(changed or 0b1)
                @Suppress("UNCHECKED_CAST")
                val onChoose = second as () -> Unit
                AccountScreens.PlanCardEntry(first as Plan, onChoose, composer, ch)
            }
            12 -> {
                val ch = S.q_2.V(changed or 0b1)
                val content = second as a0.a_2
                ThemeComposables.AppTheme(first as ThemeMode, content, composer, ch)
            }
            13 -> {
                val ch = S.q_2.V(changed or 0b1)
                val onAction = second as PanelAction
                AppPanels.Panel(first as PanelState, onAction, composer, ch)
            }
            14 -> {
                val ch = S.q_2.V(changed or 0b1)
                val content = second as a0.a_2
                AppText.ProvideStyle(first as TextStyle, content, composer, ch)
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val values = first as Array<ProvidedValue<*>>
                // Arrays.copyOf gives the callee a new array of the same length holding the same
                // ProvidedValue references, so the array stored in first is not the one passed on.
                val copy = Arrays.copyOf(values, values.size)
                val ch = S.q_2.V(changed or 0b1)
                @Suppress("UNCHECKED_CAST")
                val content = second as (Composer, Int) -> Unit
                S.q_2.b(copy, content, composer, ch)
            }
            16 -> {
                val ch = S.q_2.V(changed or 0b1)
                @Suppress("UNCHECKED_CAST")
                val content = second as (Composer, Int) -> Unit
                S.q_2.a(first as ProvidedValue<*>, content, composer, ch)
            }
            17 -> {
                // Unlike the other branches, this one sets the low bit on V's result rather than
                // on changed before the call.
                val ch = S.q_2.V(changed) or 0b1
                (first as a0.a_2).b(second, composer, ch)
            }
            18 -> {
                val ch = S.q_2.V(changed or 0b1)
                val onBack = second as StartDestinationLambda
                PasswordScreens.ForgotPasswordScreen(first as ForgotPasswordViewModel, onBack, composer, ch)
            }
            19 -> {
                val ch = S.q_2.V(changed or 0b1)
                val onBack = second as StartDestinationLambda
                // Mirrors kind 18 with the reset-password view model, sharing the same
                // StartDestinationLambda callback type for navigating back.
                ResetPasswordScreen(first as ResetPasswordViewModel, onBack, composer, ch)
            }
            20 -> {
                val ch = S.q_2.V(changed or 0b1)
                val modifier = second as Modifier
                // first must be a String here; any other value, including null, fails the cast
                // before Label runs.
                FormLabels.Label(first as String, modifier, composer, ch)
            }
            21 -> {
                val ch = S.q_2.V(changed or 0b1)
                val modifier = second as Modifier
                FormLabels.StatusLabel(first as InvoiceStatus, modifier, composer, ch)
            }
            else -> {
                // Reached for every kind not listed above, including negative values and anything
                // above 21, so an unexpected kind renders Canvas instead of failing.
                val ch = S.q_2.V(changed or 0b1)
                @Suppress("UNCHECKED_CAST")
                val onAction = second as (Any?) -> Unit
                // A first that is not a Modifier, or a second that is not a function, still throws
                // on the cast, so this fallback only covers kinds whose captured values match
                // Canvas's parameter types.
                AppComposables.Canvas(first as Modifier, onAction, composer, ch)
            }
        }
    }
}
