/*
 * Two text-only labels for a sign-in row, each drawn as small body text in the theme's
 * on-surface-variant color; neither attaches a click handler itself.
 */
package app.auth2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.forgotPasswordButton() {
    val normalStyle = MaterialTheme.typography.bodySmall

    Text(
        text = "Forgot password?",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = normalStyle,
    )
}

@Composable
fun RowScope.loginWithCodeButton() {
    val normalStyle = MaterialTheme.typography.bodySmall

    // Same style and color as the forgot-password label; only the wording differs.
    Text(
        text = "Forgot your password? Log in with a code instead",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = normalStyle,
    )
}
