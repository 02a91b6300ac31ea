/*
 * One composable row lambda, created once, that shows the confirm string from resources, so it
 * follows the app's current locale.
 */
package app.invoice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorrivex.quickquote.R

/** The confirm button label of the invoice preview's dialog. */
object InvoiceDialogContent {
    val buttonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.dialog_confirm)) }
}
