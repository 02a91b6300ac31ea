/*
 * Exposes the internals of one InfiniteTransition animation as short-named extension properties.
 * Public members are read directly; setters cast through the private self view to
 * Any?/AnimationVector so values can be assigned. Private fields are reached by reflection through
 * field and setField. t finds the owning transition through the inner class's outer-instance
 * field, so its b can reach the transition's refresh flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "UNCHECKED_CAST")

package x

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.MutableState

/**
 * One animation of an InfiniteTransition under its short member names: l initial value, m target
 * value, n type converter, o the value's state, p the running animation, q finished, r restart on
 * the next frame, s the play-time offset, t the transition it belongs to.
 */
private val InfiniteTransition.TransitionAnimationState<*, *>.self: InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
    get() = this as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>

var InfiniteTransition.TransitionAnimationState<*, *>.l: Any?
    get() = initialValue
    set(value) { self.initialValue = value }

var InfiniteTransition.TransitionAnimationState<*, *>.m: Any?
    get() = targetValue
    set(value) { self.targetValue = value }

val InfiniteTransition.TransitionAnimationState<*, *>.n: TwoWayConverter<Any?, AnimationVector>
    get() = typeConverter as TwoWayConverter<Any?, AnimationVector>

/**
 * The hidden field behind the delegated value property holds a live MutableState, so writing it
 * changes the value the animation reports.
 */
val InfiniteTransition.TransitionAnimationState<*, *>.o: MutableState<Any?>
    get() = field(this, "value\$delegate") as MutableState<Any?>

var InfiniteTransition.TransitionAnimationState<*, *>.p: TargetBasedAnimation<Any?, AnimationVector>
    get() = animation as TargetBasedAnimation<Any?, AnimationVector>
    set(value) { self.animation = value }

var InfiniteTransition.TransitionAnimationState<*, *>.q: Boolean
    get() = isFinished
    set(value) { isFinished = value }

/**
 * Each get and set looks the field up by name again, and reflection passes the value boxed.
 */
var InfiniteTransition.TransitionAnimationState<*, *>.r: Boolean
    get() = field(this, "startOnTheNextFrame") as Boolean
    set(value) { setField(this, "startOnTheNextFrame", value) }

/**
 * Read and written the same way as r; the getter's cast expects a boxed Long.
 */
var InfiniteTransition.TransitionAnimationState<*, *>.s: Long
    get() = field(this, "playTimeNanosOffset") as Long
    set(value) { setField(this, "playTimeNanosOffset", value) }

/** The transition that runs this animation; its b is the state that asks for a new frame pass. */
val InfiniteTransition.TransitionAnimationState<*, *>.t: TransitionHolder
    get() = TransitionHolder(field(this, "this\$0") as InfiniteTransition)

/**
 * Each read of b repeats the reflective lookup of the transition's delegated refreshChildNeeded
 * field and returns the live state.
 */
class TransitionHolder(@JvmField val transition: InfiniteTransition) {
    val b: MutableState<Boolean>
        get() = InfiniteTransition::class.java.getDeclaredField("refreshChildNeeded\$delegate")
            .apply { isAccessible = true }.get(transition) as MutableState<Boolean>
}

/**
 * getDeclaredField finds only fields declared on TransitionAnimationState itself, so an unknown
 * name throws NoSuchFieldException.
 */
private fun field(state: InfiniteTransition.TransitionAnimationState<*, *>, name: String): Any? =
    InfiniteTransition.TransitionAnimationState::class.java.getDeclaredField(name).apply { isAccessible = true }.get(state)

/**
 * Field.set unboxes a wrapper when the field is primitive; a value of the wrong type throws
 * IllegalArgumentException.
 */
private fun setField(state: InfiniteTransition.TransitionAnimationState<*, *>, name: String, value: Any?) {
    InfiniteTransition.TransitionAnimationState::class.java.getDeclaredField(name).apply { isAccessible = true }.set(state, value)
}
