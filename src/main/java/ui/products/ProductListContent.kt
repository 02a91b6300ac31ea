/*
 * Fills a LazyListScope with one item per element of products, choosing the key, content-type and
 * row objects by kind; every row gets the same list and onClick.
 */
package ui.products

import androidx.compose.foundation.lazy.LazyListScope
import app.quote.ui.ListElementLambda
import app.quote.ui.ListItemContent
import com.lorrivex.quickquote.data.db.entity.Product

class ProductListContent(
    private val products: List<Any>,
    private val onClick: (Any?) -> Unit,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyScope: LazyListScope) {
        val size = products.size

        when (kind) {
            // Kind 0 uses ListElementLambda 7 and 8 with ListItemContent 2; any other kind uses
            // 21, 22 and 5.
            0 -> lazyScope.items(size, ListElementLambda(products, 7) as (Int) -> Any, ListElementLambda(products, 8),
                ListItemContent(2, products, onClick))
            else -> lazyScope.items(size, ListElementLambda(products, 21) as (Int) -> Any, ListElementLambda(products, 22),
                ListItemContent(5, products, onClick))
        }
    }
}
