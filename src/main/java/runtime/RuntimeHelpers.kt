/*
 * Exposes Compose runtime calls as static methods that take the composer explicitly; each runs the
 * real function inside composer.call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.StateFlow

/** Compose runtime calls with an explicit composer (AppComposables). */
object RuntimeHelpers {
    /**
     * The State starts at the StateFlow's current value and follows each later value.
     */
    @JvmStatic
    fun <T> collectAsState(flow: StateFlow<T>, composer: S.p_2): State<T> = composer.call { flow.collectAsState() }

    @JvmStatic
    fun invalidApplier() = androidx.compose.runtime.invalidApplier()

    /** LaunchedEffect(key, block), block being a compiled suspend CoroutineScope.() -> Unit. */
    @JvmStatic
    fun launchedEffect(composer: S.p_2, block: (Any?, Any?) -> Any?, key: Any?) {
        // The block is called with the effect's CoroutineScope and its continuation, so a compiled
        // suspend lambda runs as the effect body; when key changes the running effect is cancelled
        // and started again.
        composer.call { LaunchedEffect(key) { suspendCoroutineUninterceptedOrReturn<Any?> { block(this, it) } } }
    }

    /** Updater.set. */
    @JvmStatic
    fun <N, V> update(composer: S.p_2, setter: N.(V) -> Unit, value: V) = Updater<N>(composer.composer).set(value, setter)
}
