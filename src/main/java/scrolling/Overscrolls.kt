@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package scrolling

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.ui.Modifier

/** The platform overscroll effect, remembered with an explicit composer. */
object Overscrolls {
    /** An overscroll effect; modifier() is its effect modifier. */
    class Effect(@JvmField val effect: OverscrollEffect) {
        fun modifier(): Modifier = effect.effectModifier
    }

    @JvmStatic
    fun rememberOverscroll(composer: S.p_2): Effect = Effect(composer.call { ScrollableDefaults.overscrollEffect() })
}
