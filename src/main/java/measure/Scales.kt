/*
 * Publishes ContentScale.Crop as a static Java field.
 */
package measure

import androidx.compose.ui.layout.ContentScale

/** ContentScale. */
object Scales {
    @JvmField
    val crop: ContentScale = ContentScale.Crop
}
