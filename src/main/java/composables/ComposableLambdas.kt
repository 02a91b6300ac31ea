/*
 * Builds composable lambdas from a key and a block; both functions ignore the composer and do the
 * same thing.
 */
package composables

/** composableLambda(composer, key, tracked = true, block). */
object ComposableLambdas {
    @JvmStatic
    fun create(composer: S.p_2, key: Int, block: Any): ComposableLambda = ComposableLambda(key, block)

    @JvmStatic
    fun composableLambda(composer: S.p_2, key: Int, block: Any): ComposableLambda = ComposableLambda(key, block)
}
