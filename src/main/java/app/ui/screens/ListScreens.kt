/*
 * Adapter that runs CustomerListScreen with a caller-supplied ComposeComposer.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.customers.CustomersViewModel
import app.runtime.ComposeComposer

/** The customer list's entry, in the shape NavRouteContent calls it. */
object ListScreens {
    /** The customers: add, open a customer (id), back. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    internal fun customerListScreen(
        viewModel: CustomersViewModel,
        onAddCustomer: () -> Any?,
        onOpenCustomer: (Any?) -> Any?,
        onBack: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        // The Long id from a row tap is passed on as Any?, and the lambda runs with the wrapped
        // Composer and 0 as its change flags.
        val content: @Composable () -> Unit = { CustomerListScreen(viewModel, onAddCustomer, { onOpenCustomer(it) }, onBack) }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
