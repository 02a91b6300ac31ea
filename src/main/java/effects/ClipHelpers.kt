/*
 * Clips a modifier's content along a scroll orientation with Compose's clipScrollableContainer,
 * through a static entry.
 */
package effects

import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier

/** clipScrollableContainer. */
object ClipHelpers {
    @JvmStatic
    fun clipScrollable(modifier: Modifier, orientation: Orientation): Modifier = modifier.clipScrollableContainer(orientation)
}
