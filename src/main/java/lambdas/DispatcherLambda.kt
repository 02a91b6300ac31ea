/*
 * Runs as a DisposableEffect body. Each run registers the callback against the lifecycle owner, so
 * the callback takes back presses only while that owner is at least started. The returned dispose
 * handle removes the callback, so leaving composition or re-running the effect unregisters it
 * first.
 */
package lambdas

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

/** The back handler's disposable effect: registers the callback for the lifecycle, removes it on dispose. */
class DispatcherLambda(
    private val dispatcher: OnBackPressedDispatcher,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: OnBackPressedCallback,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        dispatcher.addCallback(lifecycleOwner, callback)
        return with(scope as DisposableEffectScope) { onDispose { callback.remove() } as DisposableEffectResult }
    }
}
