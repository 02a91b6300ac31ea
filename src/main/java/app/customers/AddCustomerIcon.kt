/*
 * Keeps the add-customer icon as a composable value, so callers can pass it straight into a slot
 * that expects a content lambda.
 */
package app.customers

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon as IconComposable
import androidx.compose.material3.MaterialTheme
import com.lorrivex.quickquote.R

/**
 * One object, so every caller shares the same lambda instance.
 */
internal object AddCustomerIcon {

    /**
     * Add-customer icon tinted from the ambient color scheme; its string resource also serves as
     * the accessibility label.
     */
    val content: @Composable () -> Unit = {
        val colors = MaterialTheme.colorScheme

        IconComposable(
            imageVector = Icons.Filled.Add,
            contentDescription = stringResource(R.string.add_customer),
            tint = colors.onPrimary,
        )
    }
}
