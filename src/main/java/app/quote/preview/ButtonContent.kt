package app.quote.preview

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Content lambdas that each emit a single Text from a string resource. */
fun ButtonContent(share: Boolean): @Composable () -> Unit = {
    if (share) Text(stringResource(2131624007))
    else Text(stringResource(2131624009))
}
