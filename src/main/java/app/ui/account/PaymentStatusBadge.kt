/*
 * Draws an invoice's payment status as a coloured label on a rounded tint of the same colour, and
 * lets the overdue flag override the stored status.
 */
package app.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.model.InvoiceStatus

/**
 * A small pill with the invoice's payment status. [overdue] (see invoices.isOverdue) shows an
 * unpaid invoice as overdue.
 */
@Composable
fun PaymentStatusBadge(status: InvoiceStatus, overdue: Boolean) {
    // Only UNPAID is promoted. With overdue = true, PAID and CANCELLED still show their own
    // status, so callers can pass overdue without checking the status first.
    val shown = if (overdue && status == InvoiceStatus.UNPAID) InvoiceStatus.OVERDUE else status
    // The when covers every InvoiceStatus with no else, so a new status won't compile here until
    // it has a label and a colour.
    val (label, color) = when (shown) {
        InvoiceStatus.PAID -> "Paid" to Color(0xFF2E7D32)
        InvoiceStatus.UNPAID -> "Unpaid" to Color(0xFFEF6C00)
        InvoiceStatus.OVERDUE -> "Overdue" to MaterialTheme.colorScheme.error
        InvoiceStatus.CANCELLED -> "Cancelled" to MaterialTheme.colorScheme.onSurfaceVariant
    }
    // RoundedCornerShape(50) means 50 percent, which gives fully rounded ends. The background is
    // the label's colour at alpha 0.12, so each status gets a faint tint of its own colour.
    Text(
        text = label,
        color = color,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 4.dp)
    )
}
