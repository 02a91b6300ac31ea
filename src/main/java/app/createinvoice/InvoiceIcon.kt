/*
 * Supplies a composable that draws an icon tinted with the theme's onSurfaceVariant colour, with
 * the invoice_issued2 string as its content description.
 */
package app.createinvoice

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorrivex.quickquote.R

val InvoiceIcon: @Composable () -> Unit = {
    Icon(
        a.a_2.F(),
        stringResource(R.string.invoice_issued2),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
