/*
 * Reads and writes an InfiniteTransition's private fields by reflection: the vector of its child
 * animations, its start time and its running state. Every access repeats the field lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector

/**
 * An InfiniteTransition (private fields): a = its animations (n how many, l the array), c = its
 * start time in nanos, d = the state holding whether it runs.
 */
class J_2(@JvmField val transition: InfiniteTransition) {
    @Suppress("UNCHECKED_CAST")
    val a: Animations get() = Animations(field("_animations") as MutableVector<Any?>)

    var c: Long
        get() = field("startTimeNanos") as Long
        set(value) = InfiniteTransition::class.java.getDeclaredField("startTimeNanos").run {
            isAccessible = true
            setLong(transition, value)
        }

    @Suppress("UNCHECKED_CAST")
    val d: MutableState<Boolean> get() = field("isRunning\$delegate") as MutableState<Boolean>

    private fun field(name: String): Any? =
        InfiniteTransition::class.java.getDeclaredField(name).apply { isAccessible = true }.get(transition)

    /** The animations vector: n = its size, l = its backing array. */
    class Animations(private val vector: MutableVector<Any?>) {
        val n: Int get() = vector.size
        // The backing array can be longer than n, and only indices below n hold animations.
        val l: Array<Any?> get() = vector.content
    }
}
