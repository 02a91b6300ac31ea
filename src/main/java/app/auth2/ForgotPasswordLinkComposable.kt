package app.auth2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.ColorSchemeLocal
import app.ui.compose.TypographyLocal

/**
 * Declared on RowScope, so it can only be called inside a Row.
 */
@Composable
fun RowScope.forgotPasswordButton() {
    val normalStyle = TypographyLocal.current.l

    Text(
        text = "Forgot password?",
        color = ColorSchemeLocal.current.s,
        style = normalStyle,
    )
}

/**
 * Same text style and color as forgotPasswordButton.
 */
@Composable
fun RowScope.loginWithCodeButton() {
    val normalStyle = TypographyLocal.current.l

    Text(
        text = "Forgot your password? Log in with a code instead",
        color = ColorSchemeLocal.current.s,
        style = normalStyle,
    )
}
