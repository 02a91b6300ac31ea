/*
 * Builds a composable lambda from a key and a block; the composer argument is ignored.
 */
package composelambda

import composables.ComposableLambda

/** composableLambda(composer, key, tracked = true, block) (see composables.ComposableLambdas). */
object ComposableLambdas {
    @JvmStatic
    fun composableLambda(composer: S.p_2, key: Int, block: Any): ComposableLambda = ComposableLambda(key, block)
}
