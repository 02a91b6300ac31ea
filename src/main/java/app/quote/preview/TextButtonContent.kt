package app.quote.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorrivex.quickquote.R

/** Text button labels; the [delete] label is drawn in the theme's error colour. */
fun TextButtonContent(delete: Boolean): @Composable RowScope.() -> Unit = {
    if (delete) Text(stringResource(R.string.dialog_delete), color = MaterialTheme.colorScheme.error)
    else Text(stringResource(R.string.cancel))
}
