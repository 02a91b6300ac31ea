/*
 * A composable lambda that takes its arguments in the order key, block, tracked. It passes them on
 * in ComposableLambdaImpl's own order (key, tracked, block) and delegates everything else.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package a0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl

/** ComposableLambdaImpl(key, tracked, block), built as (key, block, tracked); b invokes it with one argument. */
class a_2(key: Int, block: Any?, tracked: Boolean) : ComposableLambda by ComposableLambdaImpl(key, tracked, block) {
    /**
     * Calls the one-parameter invoke with the composer and change flags and returns the block's
     * result.
     */
    fun b(p1: Any?, composer: Composer, changed: Int): Any? = invoke(p1, composer, changed)
}
