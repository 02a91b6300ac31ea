package w

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

/** ContentTransform(enter, exit, zIndex); the masked size transform keeps its default. */
fun r_2(enter: EnterTransition, exit: ExitTransition, zIndex: Float, mask: Int): ContentTransform = ContentTransform(enter, exit, zIndex)
