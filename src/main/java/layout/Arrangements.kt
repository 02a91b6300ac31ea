/*
 * Exposes Compose's stock arrangements as static JVM fields, and spacedBy takes a plain float read
 * as dp. center and spaceBetween work on either axis, and spacedBy(8f) leaves 8 dp between
 * neighbouring children.
 */
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/** Arrangement. */
object Arrangements {
    @JvmField
    val top: Arrangement.Vertical = Arrangement.Top
    @JvmField
    val start: Arrangement.Horizontal = Arrangement.Start
    @JvmField
    val end: Arrangement.Horizontal = Arrangement.End
    @JvmField
    val center: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField
    val spaceBetween: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween

    /** spacedBy(space.dp). */
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
