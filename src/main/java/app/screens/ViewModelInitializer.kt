/*
 * Maps a destination's integer kind to a newly built view model, taking each one's repositories
 * and services from the shared AppContainer. The class is itself a no-argument function, so
 * whoever holds it can call it to create the view model when it is needed, and every call builds a
 * new instance. Kinds 0 to 11 each pick a constructor, 8 and 9 share one, and any other number
 * falls through to the invoices list.
 */
package app.screens

import app.appsettings.DashboardViewModel
import app.billing.sales.SalesHistoryViewModel
import app.billing.sales.TillViewModel
import app.customers.CustomersViewModel
import app.settings.SettingsViewModel
import invoices.InvoicesViewModel
import quotes.QuotesViewModel
import stats.ReportsViewModel
import ui.products.ProductsViewModel
import app.auth2.ForgotPasswordViewModel
import app.auth2.SignInViewModel
import app.di.AppContainer
import draveVan.DraveVanViewModel

/**
 * Builds the view model of a destination from the container; [kind] is the destination's
 * (NavRouteContent passes its own).
 */
class ViewModelInitializer(val container: AppContainer, val kind: Int) : () -> Any? {
    /**
     * The return type is Any? because the kinds build unrelated view model types. Which view model
     * a destination gets depends only on its kind number, so renumbering a case changes which
     * screen receives which view model.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> CustomersViewModel(container.customerRepository)
        1 -> SettingsViewModel(container.businessRepository, container.preferences, container.backupService, container.reminderScheduler)
        2 -> SignInViewModel(container.authClient, container.authPreferences, container.syncManager)
        3 -> ForgotPasswordViewModel(container.authClient)
        4 -> ReportsViewModel(container.saleRepository, container.quoteRepository, container.invoiceRepository, container.businessRepository, container.pdfGenerator)
        5 -> ProductsViewModel(container.productRepository)
        6 -> TillViewModel(container.productRepository, container.saleRepository, container.preferences, container.authPreferences)
        7 -> SalesHistoryViewModel(container.saleRepository)
        // Business setup and the edited business profile: the same form.
        8, 9 -> DraveVanViewModel(container.database.businessProfileDao(), container.context)
        // The dashboard: the business name and the latest quotes.
        10 -> DashboardViewModel(container.businessRepository.observeProfile(), container.quoteRepository.quoteDao.observeQuotes())
        // The quotes list, and (any other kind) the invoices list.
        11 -> QuotesViewModel(container.quoteRepository)
        else -> InvoicesViewModel(container.invoiceRepository)
    }
}
