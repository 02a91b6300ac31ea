package layout

import androidx.compose.foundation.layout.WindowInsets

/** WindowInsets(0, 0, 0, 0). */
class Insets : WindowInsets by WindowInsets(0, 0, 0, 0)
