/*
 * Two static helpers for animation code written against the wrappers. t casts a j_2's scope and an
 * AnimationStateFields' state to Any?/AnimationVector and hands them to updateState. p reads the
 * duration scale from a coroutine context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import kotlin.coroutines.CoroutineContext

/** Animation helpers: t copies a frame's scope into a state, p is the context's duration scale. */
object d_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun t(scope: j_2, state: AnimationStateFields) =
        (scope.scope as AnimationScope<Any?, AnimationVector>).updateState(state.state as AnimationState<Any?, AnimationVector>)

    /**
     * durationScale is 1 when the context carries no MotionDurationScale element.
     */
    @JvmStatic
    fun p(context: CoroutineContext): Float = context.durationScale
}
