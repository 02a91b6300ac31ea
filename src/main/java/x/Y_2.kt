/*
 * Names the TargetBasedAnimation type used elsewhere and adds two short extensions that work for
 * any type arguments, not only the alias.
 */
package x

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TargetBasedAnimation

/**
 * TargetBasedAnimation(animationSpec, typeConverter, initialValue, targetValue, initialVelocity):
 * d = its target value, b = its value at a play time in nanos.
 */
typealias Y_2 = TargetBasedAnimation<Any?, AnimationVector>

val TargetBasedAnimation<*, *>.d: Any? get() = targetValue

/**
 * The play time goes straight to getValueFromNanos, so it must be in nanoseconds.
 */
fun TargetBasedAnimation<*, *>.b(playTimeNanos: Long): Any? = getValueFromNanos(playTimeNanos)
