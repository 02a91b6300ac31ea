/*
 * Draws the list rows for products, customers and sales. ProductCard builds on ProductImage, which
 * decodes a product's picture once per path and falls back to an icon tile. The customer and sale
 * rows are thin clickable layouts, and the sale row hands straight to SaleDetailsRow. Click
 * handling is passed in, so the rows keep no state of their own apart from the remembered bitmap.
 */
package app.quote.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.documents.Formats
import app.ui.account.SaleDetailsRow
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Sale

/**
 * A product's picture, decoded from the file its path names; a stock icon when there is none or
 * the file can't be read.
 */
@Composable
fun ProductImage(imageUri: String?, size: Dp) {
    // The string is treated as a file path. remember keyed on it decodes once per path and again
    // whenever the path changes. decodeFile returns null for a missing or unreadable file, which
    // selects the icon branch.
    val bitmap = remember(imageUri) { imageUri?.let { BitmapFactory.decodeFile(it) } }
    val shape = RoundedCornerShape(8.dp)
    if (bitmap != null) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(size).clip(shape),
        )
    } else {
        Box(
            Modifier.size(size).clip(shape).background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.Inventory2, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * A product as a card: picture, name, price, and the stock left when stock is tracked.
 */
@Composable
fun ProductCard(product: Product, onClick: () -> Unit) {
    // padding comes before clickable, so the 4dp vertical margin lies outside the tap area.
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = onClick)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            ProductImage(product.imageUri, 48.dp)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(product.name, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                if (product.trackStock) {
                    val stock = product.stockQuantity
                    // Whole-number stock drops the decimal: 5.0 shows "5", while 2.5 stays "2.5".
                    // A value beyond Long range clamps in toLong, fails the comparison and prints
                    // as a Double, such as "1.0E20".
                    val shown = if (stock == stock.toLong().toDouble()) stock.toLong().toString() else stock.toString()
                    Text(
                        "Stock: $shown",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Text(Formats.formatCurrency(product.unitPrice), fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * A customer row: name over phone.
 */
@Composable
fun StandardCustomerItem(name: String, phone: String, onClick: () -> Unit) {
    // clickable comes before padding here, so the 12dp vertical padding is inside the tap area.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)) {
        Text(name, fontWeight = FontWeight.SemiBold)
        Text(phone, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

// A row of the sales history.
@Composable
fun SaleHistoryRow(sale: Sale, onClick: () -> Unit) = SaleDetailsRow(sale, onClick)
