package x

import androidx.compose.animation.core.AnimationSpec

/** AnimationSpec. */
typealias F_2 = AnimationSpec<Any?>
