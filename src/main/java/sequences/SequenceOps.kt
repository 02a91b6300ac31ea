/*
 * Exposes Kotlin sequence functions as static methods.
 */
package sequences

/** Sequence operations. */
object SequenceOps {
    /**
     * A null seed gives an empty sequence; it ends at the first null from next.
     */
    @JvmStatic
    fun <T : Any> generateSequence(seed: T?, next: (T) -> T?): Sequence<T> = kotlin.sequences.generateSequence(seed, next)

    @JvmStatic
    fun <T, R : Any> mapNotNull(sequence: Sequence<T>, transform: (T) -> R?): Sequence<R> = sequence.mapNotNull(transform)

    /**
     * Null for an empty sequence; only the first element is computed.
     */
    @JvmStatic
    fun <T> firstOrNull(sequence: Sequence<T>): T? = sequence.firstOrNull()
}
