/*
 * Click handler that gives onAction the whole product when kind is 0, otherwise only its id.
 */
package ui.products

import com.lorrivex.quickquote.data.db.entity.Product

class ProductSelectAction(
    private val onAction: (Any?) -> Unit,
    private val product: Product,
    private val kind: Int,
) : () -> Unit {
    override fun invoke(): Unit = when (kind) {
        0 -> onAction(product)
        else -> onAction(product.id)
    }
}
