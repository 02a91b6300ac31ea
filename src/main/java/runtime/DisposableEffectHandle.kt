/*
 * Adapts Compose's DisposableEffectImpl to RememberObserver: each of the three remember callbacks
 * is forwarded as is, so the effect starts when remembered and its dispose result runs when
 * forgotten.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import androidx.compose.runtime.DisposableEffectImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.RememberObserver

/** DisposableEffectImpl: remembered, it runs the effect and disposes it when forgotten. */
class DisposableEffectHandle(effect: (Any?) -> Any?) : RememberObserver {
    /**
     * The cast is unchecked, so effect must return a DisposableEffectResult or the first run
     * fails.
     */
    @Suppress("UNCHECKED_CAST")
    private val impl = DisposableEffectImpl(effect as DisposableEffectScope.() -> DisposableEffectResult)

    override fun onRemembered() = impl.onRemembered()
    override fun onForgotten() = impl.onForgotten()
    override fun onAbandoned() = impl.onAbandoned()
}
