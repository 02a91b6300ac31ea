/*
 * Gives static access to Compose UI's materializerOf and to a layout's root. rootOf climbs to the
 * topmost coordinates with findRootCoordinates and wraps them in Root.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package measure

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.materializerOf

/** materializerOf(modifier), and the root coordinates of a layout. */
object LayoutUtils {
    /** The root of a layout: boundsOf(child, clip) is localBoundingBoxOf(child, clip). */
    class Root(private val root: LayoutCoordinates) {
        /**
         * Measures the given layout's bounding box in the root's coordinate space; with clipBounds
         * true, the box is cut to what the layouts between them show.
         */
        fun boundsOf(coordinates: LayoutCoordinates, clipBounds: Boolean): Rect = root.localBoundingBoxOf(coordinates, clipBounds)
    }

    @JvmStatic
    fun materializerOf(modifier: Modifier): Any = androidx.compose.ui.layout.materializerOf(modifier)

    @JvmStatic
    fun rootOf(coordinates: LayoutCoordinates): Root = Root(coordinates.findRootCoordinates())
}
