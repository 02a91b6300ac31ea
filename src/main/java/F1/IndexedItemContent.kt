/*
 * Composes a lazy list item from an index into items. It can be reached both as a composable
 * function and through a four-argument entry.
 */
package F1

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.billing.sales.TillViewModel
import app.quote.ui.ProductCard
import com.lorrivex.quickquote.data.db.entity.Product

/**
 * Item content of a lazy list by index; kind 1 is the till's product list: the product's card, a
 * tap adds one to the cart through the view model (which keeps the stock limit).
 */
class IndexedItemContent(private val kind: Int, private val items: List<*>, private val target: Any?) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * The compiled entry the lazy list calls (item scope, index, composer, changed flags): it runs
     * [invoke] with the composer.
     */
    fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // The body runs with changed flags 0, so the caller's flags are not passed on.
        val body: @Composable () -> Unit = { invoke(scope as LazyItemScope, index as Int) }
        (body as Any as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // target must be a TillViewModel and items[index] a Product, or the casts throw.
        val viewModel = target as TillViewModel
        val product = items[index] as Product
        // Each tap calls addProduct once with this item's product.
        ProductCard(product) { viewModel.addProduct(product) }
    }
}
