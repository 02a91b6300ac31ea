/*
 * Exposes Compose runtime functions as static methods that take the composer explicitly; each one
 * runs the real composable function inside composer.call and returns what it returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Compose runtime calls with an explicit composer (account helpers). */
object ComposerOps {
    /**
     * The returned State starts at the StateFlow's current value and follows each later value.
     */
    @JvmStatic
    fun <T> collectAsState(flow: StateFlow<T>, composer: S.p_2): State<T> = composer.call { flow.collectAsState() }

    /**
     * The State holds initial until the flow emits; a null context falls back to
     * EmptyCoroutineContext.
     */
    @JvmStatic
    fun <T> collectFlowAsState(flow: Flow<T>, initial: T, context: CoroutineContext?, composer: S.p_2, mask: Int): State<T> =
        composer.call { flow.collectAsState(initial, context ?: EmptyCoroutineContext) }

    @JvmStatic
    fun invalidApplier() = androidx.compose.runtime.invalidApplier()

    /**
     * The returned State always holds the latest value passed in, so a long-lived lambda can read
     * it without being restarted.
     */
    @JvmStatic
    fun <T> rememberUpdatedState(value: T, composer: S.p_2): State<T> = composer.call { rememberUpdatedState(value) }

    /**
     * The effect runs after each successful composition of the caller.
     */
    @JvmStatic
    fun sideEffect(effect: () -> Unit, composer: S.p_2) = composer.call { SideEffect(effect) }

    /** Updater.set. */
    @JvmStatic
    fun <N, V> updateNode(composer: S.p_2, setter: N.(V) -> Unit, value: V) = Updater<N>(composer.composer).set(value, setter)
}
