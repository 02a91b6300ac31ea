/*
 * Renders one lazy-list row: kind picks an entity type, and the element at index is cast to it. A
 * row composable draws it, and its click callback passes that same element to onClick. Kinds 2 and
 * 5 lay out product and customer rows inline, while the rest hand off to shared row composables.
 * ListContentBuilder supplies kind and items, so every element must match the kind's type or the
 * cast throws. The four-argument invoke wraps a composer call around the two-argument one.
 */
package app.quote.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.documents.Formats.formatCurrency
import app.ui.compose2.InvoiceRow
import com.lorrivex.quickquote.data.db.entity.Customer
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.Sale

class ListItemContent(
    private val kind: Int,
    private val items: List<Any>,
    private val onClick: (Any) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * The compiled entry the lazy list calls (item scope, index, composer, changed flags): it runs
     * [invoke] with the composer.
     */
    fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // Scope and index arrive untyped and are cast back before the composable invoke runs under
        // the supplied composer, with the changed flags replaced by 0.
        val body: @Composable () -> Unit = { invoke(scope as LazyItemScope, index as Int) }
        (body as Any as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // scope.run only provides a receiver; the value is just the element at index cast
                // to the kind's type.
                val invoice = scope.run { items[index] as Invoice }
                InvoiceRow(invoice, { onClick(invoice) }, null)
            }
            1 -> {
                val sale = scope.run { items[index] as Sale }
                SaleHistoryRow(sale, { onClick(sale) })
            }
            2 -> {
                val product = scope.run { items[index] as Product }
                // clickable comes before padding, so the vertical padding lies inside the touch
                // area. SpaceBetween puts the image and name group at the start and the price at
                // the end.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onClick(product) }.padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ProductImage(product.imageUri, 40.dp)
                        Spacer(Modifier.width(12.dp))
                        Column {
                            Text(product.name, fontWeight = FontWeight.SemiBold)
                            // The stock line appears only for products that track stock.
                            if (product.trackStock) {
                                val stockQuantity = product.stockQuantity
                                // toLong truncates toward zero, so 3.0 becomes 3, compares equal
                                // and prints "Stock: 3". 2.5 becomes 2, which differs, so the line
                                // prints "Stock: 2.5".
                                val wholeQuantity = stockQuantity.toLong()
                                // Whole quantities are shown without a decimal part
                                Text(
                                    "Stock: " + if (stockQuantity == wholeQuantity.toDouble()) {
                                        wholeQuantity.toString()
                                    } else {
                                        stockQuantity.toString()
                                    },
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }
                    Text(formatCurrency(product.unitPrice), fontWeight = FontWeight.Bold)
                }
            }
            // Same Product element as kind 2 but drawn as a card; this is the kind
            // ListContentBuilder uses for products.
            3 -> {
                val product = scope.run { items[index] as Product }
                ProductCard(product, { onClick(product) })
            }
            4 -> {
                val quote = scope.run { items[index] as Quote }
                QuoteListItem(quote, { onClick(quote) }, null)
            }
            5 -> {
                val customer = scope.run { items[index] as Customer }
                // Name over phone in smaller muted text, with the whole padded column clickable.
                Column(
                    Modifier.fillMaxWidth().clickable { onClick(customer) }.padding(vertical = 12.dp),
                ) {
                    Text(customer.name, fontWeight = FontWeight.SemiBold)
                    Text(
                        customer.phone,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            else -> {
                // Every kind not matched above, including 6 from ListContentBuilder, shows the
                // customer through StandardCustomerItem.
                val customer = scope.run { items[index] as Customer }
                StandardCustomerItem(customer.name, customer.phone, { onClick(customer) })
            }
        }
    }
}
