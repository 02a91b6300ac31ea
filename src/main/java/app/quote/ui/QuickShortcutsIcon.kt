/*
 * Shows the quick shortcuts icon as a callable object, so composables write QuickShortcutsIcon()
 * inside their own clickable container.
 */
package app.quote.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorrivex.quickquote.R

/**
 * Draws only the icon, which is not clickable by itself. The tint uses onPrimary to contrast with
 * a primary-coloured bar.
 */
object QuickShortcutsIcon {
    @Composable
    operator fun invoke() {
        // The content description comes from a string resource, so screen readers announce a
        // translated label rather than skipping the icon.
        Icon(
            imageVector = Icons.Outlined.MoreVert,
            contentDescription =
                stringResource(
                    R.string.content_desc_quick_shortcuts_button,
                ),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}
