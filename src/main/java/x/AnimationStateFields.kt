/*
 * Reaches into an AnimationState by reflection for the MutableState behind its delegated value
 * property, so a caller can read or write that value directly.
 */
package x

import androidx.compose.animation.core.AnimationState
import androidx.compose.runtime.MutableState

/** An AnimationState: m = the state holding its value (a private field). */
class AnimationStateFields(@JvmField val state: AnimationState<*, *>) {
    @Suppress("UNCHECKED_CAST")
    val m: MutableState<Any?>
        get() = AnimationState::class.java.getDeclaredField("value\$delegate").apply { isAccessible = true }.get(state) as MutableState<Any?>
}
