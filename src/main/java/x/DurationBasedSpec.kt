/*
 * Lets an implementer build a duration-based vectorized animation spec by writing seven short
 * abstract methods. Every property and method of the Compose interface forwards to one of them
 * with its arguments unchanged. An implementer overrides only i, f, a, b, g, d and k, while
 * Compose's animation code calls the long names.
 */
package x

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

/**
 * VectorizedDurationBasedAnimationSpec under the short names: i duration, f delay (millis),
 * b value and g velocity at a time, d duration in nanos, k end velocity, a infinite.
 */
interface DurationBasedSpec : VectorizedDurationBasedAnimationSpec<AnimationVector> {
    fun i(): Int
    fun f(): Int
    fun a(): Boolean
    fun b(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector
    fun g(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector
    fun d(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long
    fun k(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector

    /**
     * The three properties have no backing field and call i, f and a again on every read.
     */
    override val durationMillis: Int get() = i()
    override val delayMillis: Int get() = f()
    override val isInfinite: Boolean get() = a()

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector) =
        b(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector) =
        g(playTimeNanos, initialValue, targetValue, initialVelocity)

    /**
     * The total comes from d as is; nothing here derives it from i and f, so an implementation
     * must keep d consistent with them.
     */
    override fun getDurationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long =
        d(initialValue, targetValue, initialVelocity)

    override fun getEndVelocity(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector) =
        k(initialValue, targetValue, initialVelocity)
}
