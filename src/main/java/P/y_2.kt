/*
 * Holds a ripple's bounded flag and radius state, plus an alpha Animatable starting at 0.
 */
package P

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

/** A ripple's state layer: a whether it is bounded, c its animated alpha. */
class y_2(@JvmField val a: Boolean, @JvmField val radius: MutableState<*>) {
    @JvmField
    val c: Any = x.c_2(Animatable(0f))
}
