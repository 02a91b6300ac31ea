/*
 * Renders a till cart line as one row and formats quantities for display. The two stepper buttons
 * are QuantityStepperAction objects bound to the view model and the line, so the row only draws
 * the line and leaves every quantity change to TillViewModel.
 */
package app.ui.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.billing.sales.CartLine
import app.billing.sales.QuantityButtonContent
import app.billing.sales.QuantityStepperAction
import app.billing.sales.TillViewModel
import app.documents.Formats

// Whole quantities show without decimals: 2.0 reads 2, 1.5 stays 1.5.
internal fun quantityLabel(quantity: Double): String =
    if (quantity == quantity.toLong().toDouble()) quantity.toLong().toString() else quantity.toString()

/**
 * One cart line at the till: description and unit price, a quantity stepper, and the line total.
 * Stepping below one removes the line.
 */
@Composable
fun TillCartLineRow(line: CartLine, viewModel: TillViewModel) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the description column the remaining width and leaves fixed 32dp and
        // 88dp slots for quantity and total, so rows line up.
        Column(Modifier.weight(1f)) {
            Text(line.description, fontWeight = FontWeight.SemiBold)
            Text(
                Formats.formatCurrency(line.unitPrice) + " each",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // This button passes action 0 and the other passes 1. What each one does to the line is
        // decided inside QuantityStepperAction.
        IconButton(onClick = QuantityStepperAction(0, viewModel, line)) { QuantityButtonContent(0) }
        // quantityLabel keeps whole numbers short, so 3.0 fits the 32dp slot as "3".
        Text(quantityLabel(line.quantity), textAlign = TextAlign.Center, modifier = Modifier.width(32.dp))
        IconButton(onClick = QuantityStepperAction(1, viewModel, line)) { QuantityButtonContent(1) }
        // The total is computed here as quantity times unit price, for example 1.5 × 20.0 = 30.0,
        // and then formatted.
        Text(
            Formats.formatCurrency(line.quantity * line.unitPrice),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End,
            modifier = Modifier.width(88.dp),
        )
    }
}
