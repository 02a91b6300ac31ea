/*
 * Draws one invoice as a rounded, clickable card for the invoice list. The left column stacks the
 * number, the customer and the formatted due date, and takes the free width. The right column
 * holds the formatted total and the status badge, whose overdue flag comes from isOverdue.
 */
package app.ui.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.documents.Formats
import app.ui.account.PaymentStatusBadge
import com.lorrivex.quickquote.data.db.entity.Invoice
import invoices.isOverdue

/**
 * One invoice in the list: number, customer and due date on the left, total and payment status on
 * the right. The whole card is clickable.
 */
@Composable
fun InvoiceRow(invoice: Invoice, onClick: () -> Unit, modifier: Modifier?) {
    // Order matters here. clickable is applied before background and padding, so the whole rounded
    // card, including its 16dp inner padding, takes taps. The padding sits inside the coloured
    // background.
    Row(
        modifier = (modifier ?: Modifier)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(14.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this column all the width the right column leaves, so long names wrap
        // here instead of pushing the total off the card.
        Column(modifier = Modifier.weight(1f)) {
            Text(invoice.invoiceNumber, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(2.dp))
            Text(invoice.customerName, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(2.dp))
            Text(
                "Due " + Formats.formatDate(invoice.dueDate),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(Formats.formatCurrency(invoice.total), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(6.dp))
            // The stored status and the answer from isOverdue are passed separately; the badge
            // decides how to show the pair.
            PaymentStatusBadge(invoice.status, isOverdue(invoice))
        }
    }
}
