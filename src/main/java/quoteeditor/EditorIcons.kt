/*
 * Supplies the filled Delete icon that the quote editor uses for removing an entry.
 */
package quoteeditor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector

/** Material icons of the quote editor. */
object EditorIcons {
    val removeIcon: ImageVector get() = Icons.Filled.Delete
}
