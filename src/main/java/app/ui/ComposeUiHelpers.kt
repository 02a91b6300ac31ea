/*
 * Adapts the app's navigation entries to the screens in app.ui.helpers.ComposeUiHelpers, imported
 * here as Screens. Each function passes its arguments straight through, composer and changed flags
 * included, and returns that screen's result. Only quoteDraftScreen changes anything: it casts its
 * two untyped repository arguments to CustomerRepository before the call. Both must therefore be
 * CustomerRepository instances, and null fails too, because the cast is to a non-null type.
 */
package app.ui

import app.items.CustomerRepository
import app.navigation.RouteNavigationLambda
import app.quote.QuoteDraftViewModel
import app.runtime.ComposeComposer
import app.settings.AppPreferences
import invoices.InvoicesViewModel
import quotes.QuotesViewModel
import app.ui.helpers.ComposeUiHelpers as Screens

/**
 * The quote editor, PIN setup, quotes list and invoices list entries, in the shape NavRouteContent
 * calls them; the screens are the helpers file's.
 */
object ComposeUiHelpers {
    /** The quote editor; a saved quote opens its preview through [onSaved] (SavedEffect). */
    @JvmStatic
    fun quoteDraftScreen(
        viewModel: QuoteDraftViewModel,
        productRepository: Any?,
        customerRepository: Any?,
        isEditing: Boolean,
        onBack: () -> Any?,
        onSaved: RouteNavigationLambda,
        onSignIn: () -> Any?,
        onPlans: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) = Screens.QuoteEditorScreen(
        viewModel, customerRepository as CustomerRepository, productRepository as CustomerRepository, isEditing, onBack,
        onSaved, onSignIn, onPlans, composer, changed,
    )

    /**
     * The PIN setup screen. Preferences and both callbacks reach PinEntryScreen unchanged, so
     * where the PIN is kept and when onComplete fires are decided there.
     */
    @JvmStatic
    fun pinScreen(preferences: AppPreferences, onComplete: () -> Any?, onBack: () -> Any?, composer: ComposeComposer, changed: Int) =
        Screens.PinEntryScreen(preferences, onComplete, onBack, composer, changed)

    /** The quotes list; a row opens its preview through [onOpen]. */
    @JvmStatic
    fun quotesListScreen(viewModel: QuotesViewModel, onOpen: RouteNavigationLambda, onCreate: () -> Any?, composer: ComposeComposer, changed: Int) =
        Screens.QuotesScreen(viewModel, onOpen, onCreate, composer, changed)

    /** The invoices list. */
    @JvmStatic
    fun invoicesListScreen(viewModel: InvoicesViewModel, onOpen: RouteNavigationLambda, onCreate: () -> Any?, composer: ComposeComposer, changed: Int) =
        Screens.InvoicesScreen(viewModel, onOpen, onCreate, composer, changed)
}
