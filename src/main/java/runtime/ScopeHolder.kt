/*
 * Ties a coroutine scope to a remembered value by adapting
 * CompositionScopedCoroutineScopeCanceller to RememberObserver and forwarding its callbacks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CoroutineScope

/** CompositionScopedCoroutineScopeCanceller: remembered, it cancels its scope when forgotten. */
class ScopeHolder(scope: CoroutineScope) : RememberObserver {
    private val canceller = CompositionScopedCoroutineScopeCanceller(scope)

    /**
     * The scope that gets cancelled, so work launched in it must not outlive the remembered value.
     */
    val scope: CoroutineScope get() = canceller.coroutineScope

    /**
     * Forwarding all three callbacks keeps the canceller's own handling of each case.
     */
    override fun onRemembered() = canceller.onRemembered()
    override fun onForgotten() = canceller.onForgotten()
    override fun onAbandoned() = canceller.onAbandoned()
}
