@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package scrolling

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.ScrollableDefaults

/** The platform overscroll effect, remembered with an explicit composer. */
object Overscrolls {
    @JvmStatic
    fun rememberOverscroll(composer: S.p_2): Any = composer.call { ScrollableDefaults.overscrollEffect() }
}
