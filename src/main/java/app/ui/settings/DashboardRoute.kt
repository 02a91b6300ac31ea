/*
 * Adapter that runs DashboardScreen with a caller-supplied ComposeComposer, turning its callbacks
 * into the Unit-returning shapes the screen takes.
 */
package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.appsettings.DashboardViewModel
import app.runtime.ComposeComposer
import app.ui.compose.AuthPreferences

/** The dashboard route's entry, in the shape NavRouteContent calls it. */
object DashboardRoute {
    /**
     * The dashboard: new invoice, new sale, quotes, invoices and more, a latest quote opened by
     * id, new quote, and the light/dark toggle.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun dashboardContent(
        viewModel: DashboardViewModel,
        authPreferences: AuthPreferences,
        onNewInvoice: () -> Any?,
        onNewSale: () -> Any?,
        onQuotes: () -> Any?,
        onOpenQuote: (Any?) -> Any?,
        onInvoices: () -> Any?,
        onMore: () -> Any?,
        onNewQuote: () -> Any?,
        isDarkMode: Boolean,
        onToggleTheme: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
        defaults: Int,
    ) {
        // Each () -> Any? is wrapped so DashboardScreen gets a () -> Unit, and onOpenQuote
        // receives the quote's Long id boxed as Any?. The lambda is then run with the wrapped
        // Composer and 0 as its change flags.
        val content: @Composable () -> Unit = {
            DashboardScreen(
                viewModel,
                onNewInvoice = { onNewInvoice() },
                onNewSale = { onNewSale() },
                onQuotes = { onQuotes() },
                onInvoices = { onInvoices() },
                onMore = { onMore() },
                onOpenQuote = { onOpenQuote(it) },
                onNewQuote = { onNewQuote() },
                isDarkMode = isDarkMode,
                onToggleTheme = { onToggleTheme() },
            )
        }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
