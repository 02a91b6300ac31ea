package app.ui.products

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.runtime.ComposeComposer
import ui.products.ProductsViewModel

/** The product list's entry, in the shape NavRouteContent calls it. */
object ProductScreens {
    /** The catalogue: add, open a product (id), back. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun productsScreen(
        viewModel: ProductsViewModel,
        onAddProduct: () -> Any?,
        onOpenProduct: (Any?) -> Any?,
        onBack: () -> Any?,
        composer: ComposeComposer,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = { ProductsScreen(viewModel, onAddProduct, { onOpenProduct(it) }, onBack) }
        (content as Any as (Composer, Int) -> Unit)(composer.composer, 0)
    }
}
