/*
 * Converts a FloatAnimationSpec to its vectorized form once and then answers two queries: the
 * value (b) and the velocity (g) at a play time in nanoseconds. Each query takes the start, target
 * and start-velocity vectors.
 */
package Z1

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec

/** VectorizedFloatAnimationSpec: b value and g velocity at a time. */
class f_2(spec: FloatAnimationSpec) {
    /**
     * Built in the constructor and reused by both queries, it applies the float spec to each
     * vector dimension on its own.
     */
    private val vectorized = VectorizedFloatAnimationSpec<AnimationVector>(spec)

    /**
     * The three vectors should have the same dimension, because the spec works one component at a
     * time.
     */
    fun b(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector =
        vectorized.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    fun g(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector =
        vectorized.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
}
