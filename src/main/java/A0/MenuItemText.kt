/*
 * Builds a menu item's text content as a composable function object, wrapping the given text
 * lambda in a padded Box.
 */
package A0

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A menu item's text slot: the text, padded on the sides that carry an icon. */
class MenuItemText(
    private val leadingIcon: Any?,
    private val trailingIcon: Any?,
    private val text: ComposableLambda,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // With only a leading icon, the start gets 12.dp and the end 0.dp. The wrapper and the
        // text lambda both run with changed flags 0, so the caller's changed value is dropped.
        val content: @Composable () -> Unit = {
            Box(
                Modifier.padding(
                    start = if (leadingIcon != null) 12.dp else 0.dp,
                    end = if (trailingIcon != null) 12.dp else 0.dp,
                )
            ) { text.invoke(currentComposer, 0) }
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
