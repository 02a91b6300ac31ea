/*
 * Keeps one composable lambda for a dialog's confirm button, reading its label from string
 * resources each time it composes.
 */
package app.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorrivex.quickquote.R

/** The confirm button label of a preview's dialog. */
object PreviewDialogContent {
    val buttonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.dialog_confirm)) }
}
