package x

import androidx.compose.animation.core.Animatable

/** An Animatable: d() is its current value. */
class c_2(@JvmField val animatable: Animatable<*, *>) {
    fun d(): Any? = animatable.value
}
