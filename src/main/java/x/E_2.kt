package x

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatTweenSpec

/** FloatTweenSpec(duration, delay, easing). */
class E_2(duration: Int, delay: Int, easing: Easing) : FloatAnimationSpec by FloatTweenSpec(duration, delay, easing)
