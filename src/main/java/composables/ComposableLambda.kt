/*
 * Pairs a composable block of unchecked type with a key. Each invoke overload wraps the raw
 * composer and calls the block with zero, one or two slot arguments before the wrapper and the
 * flags.
 */
package composables

import androidx.compose.runtime.Composer

/**
 * A composable lambda of the decompiled code: [block] takes its slot arguments, then the composer
 * wrapper (S.p_2) and the changed flags. The material wrappers call it through [invoke].
 */
class ComposableLambda(@JvmField val key: Int, @JvmField val block: Any) {
    /**
     * The block's shape must match the overload used, or the cast or the call fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer, changed: Int) {
        (block as (S.p_2, Int) -> Unit)(S.p_2(composer), changed)
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(arg: Any?, composer: Composer, changed: Int) {
        (block as (Any?, S.p_2, Int) -> Unit)(arg, S.p_2(composer), changed)
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(arg: Any?, arg2: Any?, composer: Composer, changed: Int) {
        (block as (Any?, Any?, S.p_2, Int) -> Unit)(arg, arg2, S.p_2(composer), changed)
    }
}
