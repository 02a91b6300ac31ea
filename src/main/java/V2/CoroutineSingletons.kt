/*
 * Exposes the coroutine suspended marker as a static field for Java callers.
 */
package V2

/** The coroutine-suspended marker. */
object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
