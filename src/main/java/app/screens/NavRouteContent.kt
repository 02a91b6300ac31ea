/*
 * Shows one navigation destination per instance. The constructor fixes an index, and each invoke
 * call runs the matching branch with an animation scope, a back stack entry, a composer and an
 * int. Most branches take the same steps in the same order. They build a ViewModelFactory, open a
 * replaceable group on the composer, read the current store owner and its creation extras, get the
 * view model from CoreScreens.viewModel and close the group with end(false). Then they call a
 * screen function with that view model, values read from the AppContainer, and callback objects
 * that each hold navController and a number. Branches that show a single record read its id from
 * the entry's arguments and build it into the key passed to the lookup.
 */
package app.screens

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.compose.animation.AnimatedContentScope
import app.appsettings.DashboardViewModel
import app.auth2.ForgotPasswordViewModel
import app.auth2.SignInViewModel
import draveVan.DraveVanViewModel
import app.translation.StateAction
import app.compose.BillingScreens
import app.compose.CoreScreens
import app.customers.CustomerEditViewModel
import app.customers.CustomersViewModel
import app.di.AppContainer
import app.di.ViewModelFactory
import app.invoice.InvoiceDetailViewModel
import app.createinvoice.InvoiceViewModel
import androidx.navigation.NavBackStackEntry
import app.navigation.NavigationController
import app.navigation.RouteNavigationLambda
import app.navigation.StartDestinationLambda
import ui.products.ProductEditViewModel
import ui.products.ProductsViewModel
import app.quote.preview.QuoteDetailViewModel
import app.quote.QuoteDraftViewModel
import app.quotes.QuotesViewModel
import stats.ReportsViewModel
import app.runtime.ComposeComposer
import app.runtime.StateCollectors
import app.billing.sales.ReceiptPreviewViewModel
import app.billing.sales.SalesHistoryViewModel
import app.billing.sales.TillViewModel
import app.settings.SettingsViewModel
import app.subscription.SubscriptionViewModel
import app.theme.ThemeMode
import app.ui.ComposeUiHelpers
import app.ui.business.BusinessScreens
import app.ui.invoices.InvoiceScreens
import app.ui.main.MainScreens
import app.ui.products.ProductScreens
import app.ui.screens.EditorScreens
import app.ui.screens.ListScreens
import app.ui.screens.SignInScreen
import app.ui.settings.DashboardRoute
import app.viewmodel.StoreOwnerLocals

/**
 * Content of the navigation destinations; [index] selects which destination is shown.
 * Each destination looks up its view model in the current store owner and shows its screen.
 */
class NavRouteContent(
    val container: AppContainer,
    val navController: NavigationController,
    val index: Int
) : (AnimatedContentScope, NavBackStackEntry, ComposeComposer, Int) -> Unit {

    /**
     * p1 and p4 are read in no branch. p2 is read only for its arguments, in the branches that
     * show one record or plan. p3 goes into every group, owner read, lookup, state collection and
     * screen call.
     */
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: ComposeComposer, p4: Int) {
        // index never changes after construction, so an instance runs the same branch on every
        // call. Values 0 to 21 have branches of their own. Any other value, negatives included,
        // falls to the else branch.
        when (index) {
            0 -> {
                // The ViewModelInitializer numbers across the branches that use this class run
                // from 0 to 12, each used once. Branches that take an id, and the subscription
                // branch, use other factory arguments instead.
                val factory = ViewModelFactory(ViewModelInitializer(container, 0))
                // The group opened here is closed by p3.end(false) right after the lookup. So the
                // owner read, the null check and the lookup sit inside the group and the screen
                // call sits outside it. Steps added to this span must keep the start and end
                // paired.
                p3.startReplaceableGroup(1729797275)
                // The owner is read from the composition through p3, and it can be null when
                // nothing above this point provided one.
                val owner = StoreOwnerLocals.current(p3)
                // checkNotNull throws IllegalStateException with this message when owner is null,
                // and smart-casts owner to non-null for the lines that follow.
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                // An owner that implements HasDefaultViewModelProviderFactory supplies its own
                // default extras. Any other owner gets CreationExtras.Empty.
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // The key is null, so the lookup goes by class alone. The result is cast to
                // CustomersViewModel in the screen call below.
                val vm = CoreScreens.viewModel(CustomersViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                // Each callback object holds only navController and a number. Within this method
                // no two objects of the same callback class share a number, so a new callback
                // needs a number not already used by its class.
                ListScreens.customerListScreen(
                    vm as CustomersViewModel,
                    StartDestinationLambda(navController, 1),
                    RouteNavigationLambda(navController, 4),
                    StartDestinationLambda(navController, 2),
                    p3,
                    8
                )
            }
            // Settings follows the plain pattern with initializer number 1.
            1 -> {
                val factory = ViewModelFactory(ViewModelInitializer(container, 1))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(SettingsViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                // These five StartDestinationLambda callbacks are numbered 3 to 7 in the order
                // they are passed to settingsScreen.
                val onEditBusinessProfile = StartDestinationLambda(navController, 3)
                val onPinSetup = StartDestinationLambda(navController, 4)
                val onLogin = StartDestinationLambda(navController, 5)
                val onSubscription = StartDestinationLambda(navController, 6)
                val onBack = StartDestinationLambda(navController, 7)
                // Both preference stores are read from the container on each call, and
                // settingsScreen receives container.preferences before authPreferences.
                val authPreferences = container.authPreferences
                MainScreens.settingsScreen(
                    vm as SettingsViewModel,
                    container.preferences,
                    authPreferences,
                    onEditBusinessProfile,
                    onPinSetup,
                    onLogin,
                    onSubscription,
                    onBack,
                    p3,
                    584
                )
            }
            2 -> {
                // Bundle.getString returns null when planId is missing, and the safe call gives
                // null when there are no arguments. In both cases the key below becomes
                // subscription_none.
                val planIdValue = p2.arguments?.getString("planId")
                // Example: a planId of pro gives the key subscription_pro, while no planId gives
                // subscription_none.
                val key = "subscription_" + (planIdValue ?: "none")
                // Unlike the plain branches, this factory wraps a StateAction built from the
                // number 8, the container and the planIdValue as read, null included.
                val factory = ViewModelFactory(StateAction(8, container, planIdValue))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // Because the key carries the plan id, different plan ids, and the no-plan case,
                // are asked for under separate keys from the same owner.
                val vm = CoreScreens.viewModel(SubscriptionViewModel::class, owner, key, factory, creationExtras, p3)
                p3.end(false)
                // Back and login use StartDestinationLambda 8 and 9. The screen also receives
                // container.authPreferences.
                val onNavigateBack = StartDestinationLambda(navController, 8)
                val onLogin = StartDestinationLambda(navController, 9)
                BillingScreens.subscriptionScreen(
                    vm as SubscriptionViewModel,
                    container.authPreferences,
                    onNavigateBack,
                    onLogin,
                    p3,
                    72
                )
            }
            // Sign-in uses initializer number 2 and a null key.
            3 -> {
                val factory = ViewModelFactory(ViewModelInitializer(container, 2))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(SignInViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                // accountSection takes the RouteNavigationLambda first and two
                // StartDestinationLambda callbacks, 10 and 11, after it.
                SignInScreen.accountSection(
                    vm as SignInViewModel,
                    RouteNavigationLambda(navController, 5),
                    StartDestinationLambda(navController, 10),
                    StartDestinationLambda(navController, 11),
                    p3,
                    8
                )
            }
            4 -> {
                // The forgot-password screen takes one callback only, StartDestinationLambda 12.
                val factory = ViewModelFactory(ViewModelInitializer(container, 3))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(ForgotPasswordViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                ListScreens.forgotPasswordScreen(
                    vm as ForgotPasswordViewModel,
                    StartDestinationLambda(navController, 12),
                    p3,
                    8
                )
            }
            5 -> {
                val factory = ViewModelFactory(ViewModelInitializer(container, 4))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // Reports uses StartDestinationLambda 19. Numbers 13 to 18 are not used by that
                // class anywhere in this method.
                val vm = CoreScreens.viewModel(ReportsViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                MainScreens.reportsScreen(
                    vm as ReportsViewModel,
                    StartDestinationLambda(navController, 19),
                    p3,
                    8
                )
            }
            6 -> {
                val factory = ViewModelFactory(ViewModelInitializer(container, 5))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(ProductsViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                // The products list takes StartDestinationLambda 20 and 21 around
                // RouteNavigationLambda 6.
                ProductScreens.productsScreen(
                    vm as ProductsViewModel,
                    StartDestinationLambda(navController, 20),
                    RouteNavigationLambda(navController, 6),
                    StartDestinationLambda(navController, 21),
                    p3,
                    8
                )
            }
            7 -> {
                // Bundle.getLong returns 0 for a missing key, so the -1 default applies only when
                // there are no arguments at all. Both cases become null on the next line.
                val productId = p2.arguments?.getLong("productId") ?: -1L
                // Ids that are not positive mean a new product
                val productIdOrNull = if (productId <= 0L) null else productId
                // The key uses the raw productId, not productIdOrNull. A product id of 42 gives
                // product_edit_42, a bundle without productId gives product_edit_0, and no bundle
                // gives product_edit_-1. The last two both open a new product.
                val key = "product_edit_" + productId
                // The last number selects among the editor initializers: 0 here, 1 for quotes, 2
                // for customers and 3 for invoices. The id is passed second and may be null.
                val factory = ViewModelFactory(EditorViewModelInitializer(container, productIdOrNull, 0))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(ProductEditViewModel::class, owner, key, factory, creationExtras, p3)
                p3.end(false)
                // isEdit is true only for a positive id, the same test that chose the id passed to
                // the factory.
                val isEdit = productIdOrNull != null
                val onBack = StartDestinationLambda(navController, 23)
                val onSaved = RouteNavigationLambda(navController, 7)
                val onDeleted = StartDestinationLambda(navController, 24)
                val onPinSetup = StartDestinationLambda(navController, 25)
                val onSignIn = StartDestinationLambda(navController, 26)
                val onPlans = StartDestinationLambda(navController, 27)
                // Besides the view model, productEditScreen receives container.preferences, the
                // edit flag and the six callbacks in the order they are declared above.
                CoreScreens.productEditScreen(
                    vm as ProductEditViewModel,
                    container.preferences,
                    isEdit,
                    onBack,
                    onSaved,
                    onDeleted,
                    onPinSetup,
                    onSignIn,
                    onPlans,
                    p3,
                    72
                )
            }
            8 -> {
                val factory = ViewModelFactory(ViewModelInitializer(container, 6))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // The till uses initializer number 6 and a null key.
                val vm = CoreScreens.viewModel(TillViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                val onSaleCompleted = RouteNavigationLambda(navController, 8)
                val onSignIn = StartDestinationLambda(navController, 28)
                val onPlans = StartDestinationLambda(navController, 29)
                // The till receives container.productRepository directly, next to its view model,
                // along with one RouteNavigationLambda and two StartDestinationLambda callbacks.
                CoreScreens.tillScreen(
                    vm as TillViewModel,
                    container.productRepository,
                    onSaleCompleted,
                    onSignIn,
                    onPlans,
                    p3,
                    8
                )
            }
            9 -> {
                // Previews default to 0, not -1, and pass the id on without a null mapping. A
                // missing saleId therefore reaches the initializer as 0, and the key as
                // sale_preview_0.
                val saleId = p2.arguments?.getLong("saleId") ?: 0L
                val key = "sale_preview_" + saleId
                // Unlike EditorViewModelInitializer, the id comes first here. The last argument is 0 here and
                // 1 and 2 in the quote and invoice previews.
                val factory = ViewModelFactory(PreviewViewModelInitializer(saleId, container, 0))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(ReceiptPreviewViewModel::class, owner, key, factory, creationExtras, p3)
                p3.end(false)
                // ScreenAction numbers 0 to 29 each appear once in this method, and the receipt
                // preview takes 0 and 1.
                MainScreens.receiptPreview(
                    vm as ReceiptPreviewViewModel,
                    ScreenAction(navController, 0),
                    ScreenAction(navController, 1),
                    p3,
                    8
                )
            }
            10 -> {
                val factory = ViewModelFactory(ViewModelInitializer(container, 7))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // Sales history uses initializer number 7 and a null key.
                val vm = CoreScreens.viewModel(SalesHistoryViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                // Sales history receives RouteNavigationLambda 9 and ScreenAction 2.
                BillingScreens.salesHistoryScreen(
                    vm as SalesHistoryViewModel,
                    RouteNavigationLambda(navController, 9),
                    ScreenAction(navController, 2),
                    p3,
                    8
                )
            }
            11 -> {
                // Example: a quoteId of 7 gives the key create_quote_7, the id 7 for the factory
                // and isEditing true. A bundle without quoteId gives create_quote_0 and a new
                // draft.
                val quoteId = p2.arguments?.getLong("quoteId") ?: -1L
                // Ids that are not positive mean a new quote
                val quoteIdOrNull = if (quoteId <= 0L) null else quoteId
                val key = "create_quote_" + quoteId
                val factory = ViewModelFactory(EditorViewModelInitializer(container, quoteIdOrNull, 1))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(QuoteDraftViewModel::class, owner, key, factory, creationExtras, p3)
                p3.end(false)
                val isEditing = quoteIdOrNull != null
                val onBack = ScreenAction(navController, 3)
                val onSaved = RouteNavigationLambda(navController, 10)
                val onSignIn = ScreenAction(navController, 4)
                val onPlans = ScreenAction(navController, 5)
                // Both repositories come straight from the container and are passed alongside the
                // view model.
                val customerRepository = container.customerRepository
                ComposeUiHelpers.quoteDraftScreen(
                    vm as QuoteDraftViewModel,
                    container.productRepository,
                    customerRepository,
                    isEditing,
                    onBack,
                    onSaved,
                    onSignIn,
                    onPlans,
                    p3,
                    8
                )
            }
            12 -> {
                // A missing quoteId becomes 0 here with no null mapping. The key prefix
                // quote_preview_ differs from the draft branch's create_quote_, so the same id
                // gives the two branches different keys.
                val quoteId = p2.arguments?.getLong("quoteId") ?: 0L
                val key = "quote_preview_" + quoteId
                val factory = ViewModelFactory(PreviewViewModelInitializer(quoteId, container, 1))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(QuoteDetailViewModel::class, owner, key, factory, creationExtras, p3)
                p3.end(false)
                val onBack = ScreenAction(navController, 6)
                // Edit, duplicate and convert use RouteNavigationLambda 11, 12 and 13. The four
                // send actions below use ScreenAction 7 to 10.
                val onEdit = RouteNavigationLambda(navController, 11)
                val onDuplicated = RouteNavigationLambda(navController, 12)
                val onConverted = RouteNavigationLambda(navController, 13)
                val onSendWhatsappQuick = ScreenAction(navController, 7)
                val onSendWhatsappPick = ScreenAction(navController, 8)
                val onSendEmailQuick = ScreenAction(navController, 9)
                val onSendEmailPick = ScreenAction(navController, 10)
                // quoteDetailScreen receives container.preferences after the view model, then all
                // eight callbacks in the order they are declared.
                MainScreens.quoteDetailScreen(
                    vm as QuoteDetailViewModel,
                    container.preferences,
                    onBack,
                    onEdit,
                    onDuplicated,
                    onConverted,
                    onSendWhatsappQuick,
                    onSendWhatsappPick,
                    onSendEmailQuick,
                    onSendEmailPick,
                    p3,
                    72
                )
            }
            13 -> {
                // The lock screen draws only on container.preferences and StartDestinationLambda
                // 22, so p2 is not read here.
                MainScreens.appLockScreen(
                    container.preferences,
                    StartDestinationLambda(navController, 22),
                    p3,
                    8
                )
            }
            14 -> {
                // A bundle with customerId 0 and a missing bundle both lead to null below, but
                // they give the keys customer_edit_0 and customer_edit_-1.
                val customerId = p2.arguments?.getLong("customerId") ?: -1L
                // Ids that are not positive mean a new customer
                val customerIdOrNull = if (customerId <= 0L) null else customerId
                val key = "customer_edit_" + customerId
                val factory = ViewModelFactory(EditorViewModelInitializer(container, customerIdOrNull, 2))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(CustomerEditViewModel::class, owner, key, factory, creationExtras, p3)
                p3.end(false)
                // The second argument is the editing flag. It is computed inline from
                // customerIdOrNull instead of being held in a local, as the product, quote and
                // invoice branches do.
                EditorScreens.customerEditForm(
                    vm as CustomerEditViewModel,
                    customerIdOrNull != null,
                    ScreenAction(navController, 13),
                    RouteNavigationLambda(navController, 14),
                    ScreenAction(navController, 14),
                    ScreenAction(navController, 15),
                    p3,
                    8
                )
            }
            15 -> {
                // As in the other editors, a missing bundle gives -1 and a bundle without
                // invoiceId gives 0, and both mean a new invoice.
                val invoiceId = p2.arguments?.getLong("invoiceId") ?: -1L
                // Ids that are not positive mean a new invoice
                val invoiceIdOrNull = if (invoiceId <= 0L) null else invoiceId
                // Example: an invoiceId of 15 gives create_invoice_15, passes 15 to the factory
                // and sets isEditing to true.
                val key = "create_invoice_" + invoiceId
                val factory = ViewModelFactory(EditorViewModelInitializer(container, invoiceIdOrNull, 3))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(InvoiceViewModel::class, owner, key, factory, creationExtras, p3)
                p3.end(false)
                val isEditing = invoiceIdOrNull != null
                val onBack = ScreenAction(navController, 16)
                val onSaved = RouteNavigationLambda(navController, 15)
                val onSignIn = ScreenAction(navController, 17)
                val onPlans = ScreenAction(navController, 18)
                val customerRepository = container.customerRepository
                // invoiceScreen takes the same argument order as the quote draft screen:
                // repositories, editing flag, then back, saved, sign-in and plans.
                EditorScreens.invoiceScreen(
                    vm as InvoiceViewModel,
                    container.productRepository,
                    customerRepository,
                    isEditing,
                    onBack,
                    onSaved,
                    onSignIn,
                    onPlans,
                    p3,
                    8
                )
            }
            16 -> {
                // Like the other previews, a missing invoiceId becomes 0 and reaches the key
                // unchanged as invoice_preview_0.
                val invoiceId = p2.arguments?.getLong("invoiceId") ?: 0L
                val key = "invoice_preview_" + invoiceId
                val factory = ViewModelFactory(PreviewViewModelInitializer(invoiceId, container, 2))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(InvoiceDetailViewModel::class, owner, key, factory, creationExtras, p3)
                p3.end(false)
                val onBack = ScreenAction(navController, 19)
                val onEdit = RouteNavigationLambda(navController, 16)
                val onSignIn = ScreenAction(navController, 20)
                val onSeePlans = ScreenAction(navController, 21)
                // The invoice detail takes ScreenAction 19, 20 and 21 with RouteNavigationLambda
                // 16, plus container.preferences.
                InvoiceScreens.invoiceDetailScreen(
                    vm as InvoiceDetailViewModel,
                    container.preferences,
                    onBack,
                    onEdit,
                    onSignIn,
                    onSeePlans,
                    p3,
                    72
                )
            }
            // Like the app lock, this destination needs no view model and opens no group.
            17 -> {
                // The PIN screen receives container.preferences and two callbacks, ScreenAction 11
                // and 12.
                ComposeUiHelpers.pinScreen(
                    container.preferences,
                    ScreenAction(navController, 11),
                    ScreenAction(navController, 12),
                    p3,
                    8
                )
            }
            18 -> {
                // Branches 18 and 19 both look up DraveVanViewModel with a null key from the
                // current owner. They differ in the initializer number, 8 against 9, in the flag
                // passed to draveVan and in their callbacks.
                val factory = ViewModelFactory(ViewModelInitializer(container, 8))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(DraveVanViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                // Here the flag is false and the fourth argument is null, while branch 19 passes
                // true and a second ScreenAction. The last int is 8 here and 0 there.
                BusinessScreens.draveVan(
                    vm as DraveVanViewModel,
                    false,
                    ScreenAction(navController, 22),
                    null,
                    p3,
                    56,
                    8
                )
            }
            19 -> {
                val factory = ViewModelFactory(ViewModelInitializer(container, 9))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = CoreScreens.viewModel(DraveVanViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                // This call receives ScreenAction 23 and 24, where branch 18 passes one callback
                // and null.
                BusinessScreens.draveVan(
                    vm as DraveVanViewModel,
                    true,
                    ScreenAction(navController, 23),
                    ScreenAction(navController, 24),
                    p3,
                    56,
                    0
                )
            }
            20 -> {
                // The dashboard uses initializer number 10 and, unlike most branches, also reads
                // the theme mode before calling its screen.
                val factory = ViewModelFactory(ViewModelInitializer(container, 10))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // The lookup asks for DashboardViewModel with no key, so one entry per store owner
                // serves this destination.
                val vm = CoreScreens.viewModel(DashboardViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                val state = vm as DashboardViewModel
                // container.preferences.themeMode is read through StateCollectors.collectAsState
                // with p3. The value is read once below for isDarkMode, and the holder itself is
                // handed to the toggle callback.
                val themeState = StateCollectors.collectAsState(container.preferences.themeMode, p3)
                val onNewInvoice = ScreenAction(navController, 25)
                val onNewSale = ScreenAction(navController, 26)
                val onQuotes = ScreenAction(navController, 27)
                val onOpenQuote = RouteNavigationLambda(navController, 18)
                val onInvoices = ScreenAction(navController, 28)
                val onMore = ScreenAction(navController, 29)
                // NavigationAction appears only here and in the two branches that follow, numbered
                // 0, 1 and 2.
                val onNewQuote = NavigationAction(navController, 0)
                // Any theme mode other than ThemeMode.DARK yields false.
                val isDarkMode = themeState.value == ThemeMode.DARK
                // The same StateAction class that builds the subscription factory serves here as a
                // callback, with number 10 and the theme state holder in place of a plan id.
                val onToggleTheme = StateAction(10, container, themeState)
                // dashboardContent receives the view model, container.authPreferences, seven
                // navigation callbacks, the dark-mode flag and the toggle, followed by p3 and two
                // ints.
                DashboardRoute.dashboardContent(
                    state,
                    container.authPreferences,
                    onNewInvoice,
                    onNewSale,
                    onQuotes,
                    onOpenQuote,
                    onInvoices,
                    onMore,
                    onNewQuote,
                    isDarkMode,
                    onToggleTheme,
                    p3,
                    72,
                    0
                )
            }
            21 -> {
                val factory = ViewModelFactory(ViewModelInitializer(container, 11))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // quotes.QuotesViewModel is qualified by its package quotes, so it is a different
                // class from the imported app.quotes.QuotesViewModel used in the else branch. Each
                // is looked up with a null key.
                val vm = CoreScreens.viewModel(quotes.QuotesViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                // The quotes list receives RouteNavigationLambda 22 and NavigationAction 1.
                ComposeUiHelpers.quotesListScreen(
                    vm as quotes.QuotesViewModel,
                    RouteNavigationLambda(navController, 22),
                    NavigationAction(navController, 1),
                    p3,
                    8
                )
            }
            else -> {
                // Every index without a branch of its own reaches this code, so an out-of-range
                // index shows this list and does not fail.
                val factory = ViewModelFactory(ViewModelInitializer(container, 12))
                p3.startReplaceableGroup(1729797275)
                val owner = StoreOwnerLocals.current(p3)
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // This QuotesViewModel is the imported app.quotes class. It is passed to
                // invoicesListScreen together with RouteNavigationLambda 23 and NavigationAction
                // 2.
                val vm = CoreScreens.viewModel(QuotesViewModel::class, owner, null, factory, creationExtras, p3)
                p3.end(false)
                ComposeUiHelpers.invoicesListScreen(
                    vm as QuotesViewModel,
                    RouteNavigationLambda(navController, 23),
                    NavigationAction(navController, 2),
                    p3,
                    8
                )
            }
        }
    }
}
