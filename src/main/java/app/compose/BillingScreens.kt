/*
 * Lets the navigation code call SalesHistoryScreen, passing untyped callbacks and its own composer
 * wrapper.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.billing.sales.SalesHistoryViewModel
import app.runtime.ComposeComposer

/** The sales-history entry (and the plans), in the shape NavRouteContent calls them. */
object BillingScreens {
    /** Sales history: a sale opens its receipt (id); back. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun salesHistoryScreen(
        viewModel: SalesHistoryViewModel,
        onOpenSale: (Any?) -> Any?,
        onBack: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        // The lambda is called as a function of a Composer and a changed value, here 0. onOpenSale
        // is wrapped so that the screen's Long id fits the untyped callback.
        val content: @Composable () -> Unit = { SalesHistoryScreen(viewModel, { onOpenSale(it) }, onBack) }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
