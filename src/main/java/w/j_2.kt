package w

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

fun AnimatedContentTransitionScope<*>.a(): Any? = initialState

fun AnimatedContentTransitionScope<*>.c(): Any? = targetState

/** EnterTransition.None. */
val EnterTransition.Companion.b: EnterTransition get() = EnterTransition.None

/** ExitTransition.None. */
val ExitTransition.Companion.b: ExitTransition get() = ExitTransition.None
