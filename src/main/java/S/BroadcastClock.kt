/*
 * Reads a BroadcastFrameClock's private lock and frame-awaiter list by reflection, repeating the
 * lookup on each access.
 */
package S

import androidx.compose.runtime.BroadcastFrameClock

/**
 * BroadcastFrameClock: m is its lock, o the awaiters of the next frame (private fields).
 */
class BroadcastClockFields(@JvmField val clock: BroadcastFrameClock) {
    /**
     * The !! throws NullPointerException if the lock field reads null.
     */
    val m: Any get() = field("lock")!!

    @Suppress("UNCHECKED_CAST")
    val o: MutableList<Any?> get() = field("awaiters") as MutableList<Any?>

    private fun field(name: String): Any? =
        BroadcastFrameClock::class.java.getDeclaredField(name).apply { isAccessible = true }.get(clock)
}
