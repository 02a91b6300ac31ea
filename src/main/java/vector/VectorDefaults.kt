package vector

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultFillType

/** The default path fill type. */
object VectorDefaults {
    val fillType: PathFillType = DefaultFillType
}
