package app.screens

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.billing.sales.SalesHistoryViewModel
import app.billing.sales.TillViewModel
import app.compose.ProductEditScreen
import app.compose.SalesHistoryScreen
import app.compose.TillScreen
import app.customers.CustomerEditViewModel
import app.customers.InvoiceListViewModel
import app.di.AppContainer
import app.di.ViewModelFactory
import app.navigation.NavigationController
import app.navigation.RouteNavigationLambda
import app.navigation.StartDestinationLambda
import app.ui.products.ProductsScreen
import app.ui.screens.CustomerEditScreen
import app.ui.screens.CustomerListScreen
import ui.products.ProductEditViewModel
import ui.products.ProductsViewModel

/**
 * The customer, product, till and sales-history routes, with the view models and navigation
 * callbacks NavRouteContent gives them (destinations 0, 6, 7, 8, 10 and 14).
 */
internal fun NavGraphBuilder.custTillRoutes(container: AppContainer, navController: NavigationController) {
    composable("customers") {
        val vm: InvoiceListViewModel = viewModel(factory = ViewModelFactory { InvoiceListViewModel(container.customerRepository) })
        CustomerListScreen(vm, StartDestinationLambda(navController, 1), RouteNavigationLambda(navController, 4), StartDestinationLambda(navController, 2))
    }
    composable(
        "customer_edit?customerId={customerId}",
        arguments = listOf(navArgument("customerId") { type = NavType.LongType; defaultValue = -1L }),
    ) { entry ->
        val customerId = entry.arguments?.getLong("customerId") ?: -1L
        val vm: CustomerEditViewModel = viewModel(
            key = "customer_edit_$customerId",
            factory = ViewModelFactory { CustomerEditViewModel(container.customerRepository, container.authPreferences, customerId.takeIf { it > 0 }) },
        )
        CustomerEditScreen(vm, customerId > 0, ScreenAction(navController, 13), RouteNavigationLambda(navController, 14))
    }
    composable("products") {
        val vm: ProductsViewModel = viewModel(factory = ViewModelFactory { ProductsViewModel(container.productRepository) })
        ProductsScreen(vm, StartDestinationLambda(navController, 20), RouteNavigationLambda(navController, 6), StartDestinationLambda(navController, 21))
    }
    composable(
        "product_edit?productId={productId}",
        arguments = listOf(navArgument("productId") { type = NavType.LongType; defaultValue = -1L }),
    ) { entry ->
        val productId = entry.arguments?.getLong("productId") ?: -1L
        val vm: ProductEditViewModel = viewModel(
            key = "product_edit_$productId",
            factory = ViewModelFactory {
                ProductEditViewModel(container.productRepository, container.authPreferences, productId.takeIf { it > 0 }, container.productImageLoader)
            },
        )
        ProductEditScreen(vm, productId > 0, StartDestinationLambda(navController, 23), RouteNavigationLambda(navController, 7), StartDestinationLambda(navController, 24))
    }
    composable("pos") {
        val vm: TillViewModel = viewModel(factory = ViewModelFactory {
            TillViewModel(container.productRepository, container.saleRepository, container.preferences, container.authPreferences)
        })
        TillScreen(vm, container.productRepository, RouteNavigationLambda(navController, 8))
    }
    composable("sales_history") {
        val vm: SalesHistoryViewModel = viewModel(factory = ViewModelFactory { SalesHistoryViewModel(container.saleRepository) })
        SalesHistoryScreen(vm, RouteNavigationLambda(navController, 9), ScreenAction(navController, 2))
    }
}
