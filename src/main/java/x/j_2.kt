/*
 * Wraps a running animation's AnimationScope so frame-block code can set its value through the
 * hidden state behind the delegated value property, read its velocity vector and converter, and
 * cancel it.
 */
package x

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.MutableState

/**
 * An AnimationScope (what a running animation's frame block gets): e = the state holding its value,
 * f = its velocity vector, a = its type converter, a() cancels the animation.
 */
class j_2(@JvmField val scope: AnimationScope<*, *>) {
    @Suppress("UNCHECKED_CAST")
    val e: MutableState<Any?>
        get() = AnimationScope::class.java.getDeclaredField("value\$delegate").apply { isAccessible = true }.get(scope) as MutableState<Any?>

    val f: AnimationVector get() = scope.velocityVector

    val a: Converter get() = Converter(scope.typeConverter)

    /**
     * The property a and the function a() share a name; only the call parentheses tell them apart.
     */
    fun a() = scope.cancelAnimation()

    /** A type converter: b = from the vector to the value. */
    class Converter(private val converter: TwoWayConverter<*, *>) {
        // The converter's vector-to-value function is cast to take AnimationVector, which matches
        // the vectors this scope holds.
        @Suppress("UNCHECKED_CAST")
        val b: (AnimationVector) -> Any? get() = converter.convertFromVector as (AnimationVector) -> Any?
    }
}
