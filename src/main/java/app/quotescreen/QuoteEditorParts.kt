package app.quotescreen

import androidx.compose.ui.Modifier
import app.items.CustomerRepository
import app.navigation.RouteNavigationLambda
import app.quote.DiscountTypeAction
import app.quote.LineItemTextUpdate
import app.quote.QuoteDraftViewModel
import app.quote.QuoteItemDraft
import app.translation.StateAction
import app.ui.helpers.ComposeUiHelpers

/*
 * The quote editor and its widgets under the names their restart wrappers use (app.quote.*Wrapper,
 * mode 0). Each hands on to the helpers file's composable. The actions are the editor's own action
 * objects (the route callback, the item text updates, the remove-item and change-customer actions),
 * which the helpers take by their classes.
 */

/** The quote editor screen; a saved quote opens through [onSaved] (the route callback). */
fun QuoteEditorContent(
    viewModel: QuoteDraftViewModel,
    customerRepository: CustomerRepository,
    productRepository: CustomerRepository,
    isEditing: Boolean,
    onBack: () -> Unit,
    onSaved: (String) -> Unit,
    onSignIn: () -> Unit,
    onPlans: () -> Unit,
    composer: S.p_2,
    changed: Int,
) = ComposeUiHelpers.QuoteEditorScreen(
    viewModel, customerRepository, productRepository, isEditing, onBack, onSaved as RouteNavigationLambda, onSignIn, onPlans,
    composer, changed,
)

/** A line item card: description, quantity and unit price fields, and remove when [canRemove]. */
fun LineItemRow(
    item: QuoteItemDraft,
    canRemove: Boolean,
    onDescriptionChange: (String) -> Unit,
    onQuantityChange: (String) -> Unit,
    onPriceChange: (String) -> Unit,
    onRemove: () -> Unit,
    composer: S.p_2,
    changed: Int,
) = ComposeUiHelpers.LineItemRow(
    item, canRemove, onDescriptionChange as LineItemTextUpdate, onQuantityChange as LineItemTextUpdate,
    onPriceChange as LineItemTextUpdate, onRemove as StateAction, composer, changed,
)

/** The chosen customer: name, detail and a "Change" action. */
fun SelectorField(name: String, detail: String, onChange: () -> Unit, composer: S.p_2, changed: Int) =
    ComposeUiHelpers.LabeledDetail(name, detail, onChange as DiscountTypeAction, composer, changed)

/** A selectable chip (the percent/fixed discount choice). */
fun SelectableChip(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier, composer: S.p_2, changed: Int) =
    ComposeUiHelpers.StatusToggleRow(text, selected, onClick, modifier, composer, changed)

/** The totals card: subtotal, discount, VAT when enabled, total. */
fun TotalsSummary(subtotal: Double, discount: Double, vat: Double, vatEnabled: Boolean, total: Double, composer: S.p_2, changed: Int) =
    ComposeUiHelpers.TotalsSection(subtotal, discount, vat, vatEnabled, total, composer, changed)
