package layout

import androidx.compose.foundation.layout.WindowInsets

/** WindowInsets(0, 0, 0, 0), the scaffold's content insets. */
class ScaffoldSlot : WindowInsets by WindowInsets(0, 0, 0, 0)
