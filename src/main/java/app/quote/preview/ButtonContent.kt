package app.quote.preview

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorrivex.quickquote.R

/** Content lambdas that each emit a single Text from a string resource. */
fun ButtonContent(delete: Boolean): @Composable () -> Unit = {
    if (delete) Text(stringResource(R.string.dialog_delete))
    else Text(stringResource(R.string.dialog_confirm))
}
