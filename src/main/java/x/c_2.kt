/*
 * Wraps an Animatable to expose its value and its internal AnimationState. It also reaches its
 * private bound clamping by reflection, as a static method called with a null receiver and the
 * animatable as its first argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.animation.core.Animatable

/** An Animatable: d() is its current value, c its internal animation state, c(value) the value clamped to its bounds. */
class c_2(@JvmField val animatable: Animatable<*, *>) {
    fun d(): Any? = animatable.value

    val c: AnimationStateFields get() = AnimationStateFields(animatable.internalState)

    fun c(value: Any?): Any? =
        Animatable::class.java.getMethod("access\$clampToBounds", Animatable::class.java, Any::class.java).invoke(null, animatable, value)
}
