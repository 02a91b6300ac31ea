@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package vector

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight); tint, blend mode and autoMirror are left at their defaults when bit 5, 6 or 7 of mask is set. */
class VectorImageBuilder(
    name: String,
    width: Float,
    height: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tint: Long,
    blendMode: Int,
    autoMirror: Boolean,
    mask: Int,
) {
    private val builder = ImageVector.Builder(
        name, width.dp, height.dp, viewportWidth, viewportHeight,
        if (mask and 0x20 != 0) Color.Unspecified else Color(tint.toULong()),
        if (mask and 0x40 != 0) BlendMode.SrcIn else BlendMode(blendMode),
        if (mask and 0x80 != 0) false else autoMirror,
    )

    fun build(): ImageVector = builder.build()

    companion object {
        /** addPath(pathData, fill = brush). */
        @JvmStatic
        fun addPath(builder: VectorImageBuilder, nodes: List<PathNode>, fill: Brush): ImageVector.Builder =
            builder.builder.addPath(nodes, fill = fill)
    }
}
