/*
 * Exposes ContentScale.Crop as a static field for Java-style callers.
 */
package measure

import androidx.compose.ui.layout.ContentScale

/** ContentScale. */
object ContentScales {
    @JvmField
    val crop: ContentScale = ContentScale.Crop
}
