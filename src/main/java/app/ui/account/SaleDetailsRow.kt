/*
 * Renders one Sale as a tappable card in the sales history, and maps PaymentMethod values to the
 * labels shown on the till and in that history. Dates and amounts are formatted through Formats.
 */
package app.ui.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.documents.Formats
import app.model.PaymentMethod
import com.lorrivex.quickquote.data.db.entity.Sale

/**
 * One sale in the sales history: number, customer, date and payment method, and the total.
 * Tapping it opens the sale's receipt.
 */
@Composable
fun SaleDetailsRow(sale: Sale, onClick: () -> Unit) {
    // clickable comes after padding, so only the card responds to taps, not the 4dp vertical
    // margin around it.
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = onClick)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column the leftover width, keeping the total at the right
            // edge at its natural width.
            Column(Modifier.weight(1f)) {
                Text(sale.saleNumber, fontWeight = FontWeight.SemiBold)
                Text(sale.customerName, style = MaterialTheme.typography.bodyMedium)
                // Date and payment label share one muted line, for example "<date> · Card".
                Text(
                    Formats.formatDate(sale.saleDate) + " · " + paymentLabel(sale.paymentMethod),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Text(Formats.formatCurrency(sale.total), fontWeight = FontWeight.Bold)
        }
    }
}

// How a payment method reads on the till and in the sales history.
fun paymentLabel(method: PaymentMethod): String = when (method) {
    // The when has no else, so a new PaymentMethod won't compile until it has a label here.
    PaymentMethod.CASH -> "Cash"
    PaymentMethod.CARD -> "Card"
    PaymentMethod.EFT -> "EFT"
}
