package app.screens

import app.appsettings.SettingsState
import app.auth2.ForgotPasswordViewModel
import app.auth2.SignInViewModel
import app.di.AppContainer
import draveVan.TemplateStore

/**
 * Builds the view model of a destination from the container; [kind] is the destination's
 * (NavRouteContent passes its own).
 */
class ViewModelInitializer(val container: AppContainer, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> SignInViewModel(container.authClient, container.authPreferences, container.syncManager)
        3 -> ForgotPasswordViewModel(container.authClient)
        // Business setup and the edited business profile: the same form.
        8, 9 -> TemplateStore(container.database.businessProfileDao(), container.context)
        // The dashboard: the business name and the latest quotes.
        10 -> SettingsState(container.businessRepository.observeProfile(), container.quoteRepository.quoteDao.observeQuotes())
        else -> throw IllegalArgumentException("No view model for destination kind $kind")
    }
}
