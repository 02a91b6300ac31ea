@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.ScrollingLayoutElement
import androidx.compose.ui.Modifier

/** The scrolling layout element (ScrollingLayoutElement(state, isReversed, isVertical)). */
fun ScrollConfig(isReversed: Boolean, state: ScrollState, isVertical: Boolean, unused: Any?): Modifier =
    ScrollingLayoutElement(state, isReversed, isVertical)
