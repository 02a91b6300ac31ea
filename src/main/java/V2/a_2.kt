/*
 * A second static field holding the same coroutine suspended marker.
 */
package V2

/** The coroutine-suspended marker. */
object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
