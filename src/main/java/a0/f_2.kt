/*
 * Creates a tracked composable lambda for a key.
 */
package a0

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

/** composableLambda(composer, key, tracked = true, block); the composer may be the real one or S.p_2. */
object f_2 {
    /**
     * The composer goes through S.p_2.real before it reaches composableLambda, and tracked is
     * always true.
     */
    @JvmStatic
    fun b(composer: Any, key: Int, block: Any): ComposableLambda = composableLambda(S.p_2.real(composer), key, true, block)
}
