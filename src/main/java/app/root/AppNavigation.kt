package app.root

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import app.auth.ResetPasswordArgs
import app.di.AppContainer
import app.navigation.NavigationController
import app.navigation.RouteNavigationLambda
import app.navigation.composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.account.AuthRouteContent
import androidx.lifecycle.ViewModel
import androidx.navigation.navArgument
import app.appsettings.SettingsState
import app.compose.BillingScreens
import app.compose.CoreScreens
import app.navigation.StartDestinationLambda
import app.screens.ArgumentSpecs
import app.screens.PlaceholderKey
import app.ui.invoices.InvoiceScreens
import app.ui.main.MainScreens
import app.ui.products.ProductScreens
import app.ui.screens.EditorScreens
import app.ui.screens.ListScreens
import app.ui.screens.SignInScreen
import app.di.ViewModelFactory
import app.screens.AppGraph
import app.screens.NavigationAction
import app.screens.ScreenAction
import app.screens.ViewModelInitializer
import app.theme.ThemeMode
import app.ui.settings.SettingsScreens
import app.screens.NavControllerRouteContent
import app.screens.SalePreviewKey
import app.screens.ScopedRouteContent
import kotlinx.coroutines.CoroutineScope

/** The app's navigation: the nav host over the app's routes, with the bottom bar on the tabs. */
object AppNavigation {

    /** A bottom-bar tab: its route, label and icon. */
    class Tab(val route: String, val label: String, val icon: ImageVector)

    val tabs = listOf(
        Tab("dashboard", "Home", Icons.Filled.Home),
        Tab("quotes", "Quotes", Icons.Filled.Description),
        Tab("invoices", "Invoices", Icons.Filled.ReceiptLong),
        Tab("pos", "Till", Icons.Filled.PointOfSale),
        Tab("more", "More", Icons.Filled.Menu),
    )

    /** The nav controller with the compose and dialog navigators (what rememberNavController builds). */
    @Composable
    fun rememberAppNavController(): NavigationController {
        val context = LocalContext.current
        return remember {
            NavigationController(context).apply {
                navigatorProvider.addNavigator(ComposeNavigator())
                navigatorProvider.addNavigator(DialogNavigator())
            }
        }
    }

    /** The nav host, starting at "splash"; the tabs' bottom bar shows on the tab routes. */
    @Composable
    fun AppNavHost(
        appScope: CoroutineScope,
        container: AppContainer,
        navController: NavigationController,
        resetPasswordArgs: ResetPasswordArgs?,
    ) {
        val entry by navController.currentBackStackEntryAsState()
        val current = entry?.destination?.route
        // A password-reset link opens its screen once the start has been decided.
        var resetShown by rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(current) {
            if (resetPasswordArgs != null && !resetShown && current != null && current != AppGraph.START) {
                resetShown = true
                navController.navigate("reset_password")
            }
        }
        Scaffold(
            bottomBar = {
                if (tabs.any { it.route == current }) {
                    NavigationBar {
                        tabs.forEach { tab ->
                            NavigationBarItem(
                                selected = tab.route == current,
                                onClick = { RouteNavigationLambda(navController, 3)(tab.route) },
                                icon = { Icon(tab.icon, contentDescription = null) },
                                label = { Text(tab.label) },
                            )
                        }
                    }
                }
            },
        ) { padding ->
            NavHost(
                navController,
                startDestination = AppGraph.START,
                modifier = Modifier.padding(padding),
                route = AppGraph.ROUTE,
            ) {
                routes(appScope, container, navController, resetPasswordArgs)
            }
        }
    }

    /** The destination's view model under [key], built by [build] when absent. */
    @Composable
    private inline fun <reified VM : ViewModel> model(key: String?, noinline build: () -> Any?): VM =
        viewModel(key = key, factory = ViewModelFactory(build))

    /** The routes whose screens are in the build (AppRouteLambda kind 2 holds the whole graph). */
    private fun NavGraphBuilder.routes(
        appScope: CoroutineScope,
        container: AppContainer,
        navController: NavigationController,
        resetPasswordArgs: ResetPasswordArgs?,
    ) {
        composable("splash", content = ScopedRouteContent(appScope, container, navController))
        composable("onboarding", content = ScopedRouteContent(container, navController, appScope))
        composable("dashboard") {
            val vm: SettingsState = viewModel(factory = ViewModelFactory(ViewModelInitializer(container, 10)))
            val themeState = container.preferences.themeMode.collectAsState()
            SettingsScreens.settingsContent(
                vm, container.authPreferences,
                ScreenAction(navController, 25), ScreenAction(navController, 26), ScreenAction(navController, 27),
                RouteNavigationLambda(navController, 18), ScreenAction(navController, 28), ScreenAction(navController, 29),
                NavigationAction(navController, 0), themeState.value == ThemeMode.DARK,
                { container.preferences.setTheme(if (themeState.value == ThemeMode.DARK) ThemeMode.LIGHT else ThemeMode.DARK) },
                S.p_2(currentComposer), 72, 0,
            )
        }
        composable("more", content = NavControllerRouteContent(navController, 0))
        composable("customers") {
            ListScreens.invoiceListScreen(
                model(null, ViewModelInitializer(container, 0)), StartDestinationLambda(navController, 1),
                RouteNavigationLambda(navController, 4), StartDestinationLambda(navController, 2), S.p_2(currentComposer), 8,
            )
        }
        composable("products") {
            ProductScreens.productsScreen(
                model(null, ViewModelInitializer(container, 5)), StartDestinationLambda(navController, 20),
                RouteNavigationLambda(navController, 6), StartDestinationLambda(navController, 21), S.p_2(currentComposer), 8,
            )
        }
        composable("product_edit?productId={productId}", listOf(navArgument("productId", ArgumentSpecs.productId))) { entry ->
            val productId = entry.arguments?.getLong("productId") ?: -1L
            val productIdOrNull = if (productId <= 0L) null else productId
            CoreScreens.productEditScreen(
                model("product_edit_$productId", PlaceholderKey(container, productIdOrNull, 0)), container.preferences,
                productIdOrNull != null, StartDestinationLambda(navController, 23), RouteNavigationLambda(navController, 7),
                StartDestinationLambda(navController, 24), StartDestinationLambda(navController, 25),
                StartDestinationLambda(navController, 26), StartDestinationLambda(navController, 27), S.p_2(currentComposer), 72,
            )
        }
        composable("pos") {
            CoreScreens.tillScreen(
                model(null, ViewModelInitializer(container, 6)), container.productRepository, RouteNavigationLambda(navController, 8),
                StartDestinationLambda(navController, 28), StartDestinationLambda(navController, 29), S.p_2(currentComposer), 8,
            )
        }
        composable("sale_preview/{saleId}", listOf(navArgument("saleId", ArgumentSpecs.saleId))) { entry ->
            val saleId = entry.arguments?.getLong("saleId") ?: 0L
            MainScreens.receiptPreview(
                model("sale_preview_$saleId", SalePreviewKey(saleId, container, 0)), ScreenAction(navController, 0),
                ScreenAction(navController, 1), S.p_2(currentComposer), 8,
            )
        }
        composable("invoice_preview/{invoiceId}", listOf(navArgument("invoiceId", ArgumentSpecs.invoicePreviewId))) { entry ->
            val invoiceId = entry.arguments?.getLong("invoiceId") ?: 0L
            InvoiceScreens.invoiceDetailScreen(
                model("invoice_preview_$invoiceId", SalePreviewKey(invoiceId, container, 2)), container.preferences,
                ScreenAction(navController, 19), RouteNavigationLambda(navController, 16), ScreenAction(navController, 20),
                ScreenAction(navController, 21), S.p_2(currentComposer), 72,
            )
        }
        composable("sales_history") {
            BillingScreens.salesHistoryScreen(
                model(null, ViewModelInitializer(container, 7)), RouteNavigationLambda(navController, 9),
                ScreenAction(navController, 2), S.p_2(currentComposer), 8,
            )
        }
        composable("account_login") {
            SignInScreen.accountSection(
                model(null, ViewModelInitializer(container, 2)), RouteNavigationLambda(navController, 5),
                StartDestinationLambda(navController, 10), StartDestinationLambda(navController, 11),
            )
        }
        composable("reports") {
            MainScreens.reportsScreen(
                model(null, ViewModelInitializer(container, 4)), StartDestinationLambda(navController, 19), S.p_2(currentComposer), 8,
            )
        }
        composable("invoice_edit?invoiceId={invoiceId}", listOf(navArgument("invoiceId", ArgumentSpecs.invoiceEditId))) { entry ->
            val invoiceId = entry.arguments?.getLong("invoiceId") ?: -1L
            val invoiceIdOrNull = if (invoiceId <= 0L) null else invoiceId
            EditorScreens.invoiceScreen(
                model("create_invoice_$invoiceId", PlaceholderKey(container, invoiceIdOrNull, 3)), container.productRepository,
                container.customerRepository, invoiceIdOrNull != null, ScreenAction(navController, 16),
                RouteNavigationLambda(navController, 15), ScreenAction(navController, 17), ScreenAction(navController, 18),
                S.p_2(currentComposer), 8,
            )
        }
        composable("customer_edit?customerId={customerId}", listOf(navArgument("customerId", ArgumentSpecs.customerId))) { entry ->
            val customerId = entry.arguments?.getLong("customerId") ?: -1L
            val customerIdOrNull = if (customerId <= 0L) null else customerId
            EditorScreens.customerEditForm(
                model("customer_edit_$customerId", PlaceholderKey(container, customerIdOrNull, 2)), customerIdOrNull != null,
                ScreenAction(navController, 13), RouteNavigationLambda(navController, 14), ScreenAction(navController, 14),
                ScreenAction(navController, 15), S.p_2(currentComposer), 8,
            )
        }
        if (resetPasswordArgs != null) {
            composable("reset_password") { AuthRouteContent(resetPasswordArgs, navController, container, 1)(this, it) }
        }
    }
}
