package C

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude

/** The insets of [insets] without those of [excluded] (ExcludeInsets). */
fun B_2(insets: WindowInsets, excluded: WindowInsets): WindowInsets = insets.exclude(excluded)
