package app.quote.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Text button labels; the [cancel] label is drawn in the theme's error colour. */
fun TextButtonContent(cancel: Boolean): @Composable RowScope.() -> Unit = {
    if (cancel) Text(stringResource(2131624007), color = MaterialTheme.colorScheme.error)
    else Text(stringResource(2131623986))
}
