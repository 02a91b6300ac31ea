/*
 * Lets callers that pass the composer explicitly reach Compose runtime functions, including
 * internal ones made visible by the file-level suppressions. Most helpers wrap the library call in
 * composer.call; createScope and setNodeValue hand composer.composer straight to the runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Compose runtime calls with an explicit composer. */
object ComposeRuntime {
    @JvmStatic
    fun <T> collectAsState(flow: StateFlow<T>, composer: S.p_2): State<T> = composer.call { flow.collectAsState() }

    /**
     * A null context becomes EmptyCoroutineContext, so the flow is collected in the effect's own
     * context; initial is shown until the first emission.
     */
    @JvmStatic
    fun <T> collectAsStateWithInitial(flow: Flow<T>, initial: T, context: CoroutineContext?, composer: S.p_2, mask: Int): State<T> =
        composer.call { flow.collectAsState(initial, context ?: EmptyCoroutineContext) }

    @JvmStatic
    fun createScope(composer: S.p_2): CoroutineScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer.composer)

    /**
     * The policy decides whether a recalculation counts as a change; its type argument is cast to
     * T unchecked.
     */
    @JvmStatic
    fun <T> derivedStateOf(policy: SnapshotMutationPolicy<Any?>, calculation: () -> T): State<T> =
        @Suppress("UNCHECKED_CAST")
        derivedStateOf(policy as SnapshotMutationPolicy<T>, calculation)

    /**
     * Compose's invalidApplier throws rather than returning.
     */
    @JvmStatic
    fun invalidApplier() = androidx.compose.runtime.invalidApplier()

    /** LaunchedEffect(key, block), block being a compiled suspend CoroutineScope.() -> Unit. */
    @JvmStatic
    fun launchedEffect(composer: S.p_2, block: (Any?, Any?) -> Any?, key: Any?) {
        // The block receives the effect's CoroutineScope and its continuation, and may return the
        // suspension marker. The effect restarts when key changes and is cancelled when it leaves
        // the composition.
        composer.call { LaunchedEffect(key) { suspendCoroutineUninterceptedOrReturn<Any?> { block(this, it) } } }
    }

    @JvmStatic
    fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<Any?>) =
        @Suppress("UNCHECKED_CAST")
        mutableStateOf(value, policy as SnapshotMutationPolicy<T>)

    /**
     * The returned State always holds the latest value, so an effect can read it without
     * restarting on every change.
     */
    @JvmStatic
    fun <T> rememberUpdatedState(value: T, composer: S.p_2): State<T> = composer.call { rememberUpdatedState(value) }

    /** Updater.set. */
    @JvmStatic
    fun <N, V> setNodeValue(composer: S.p_2, setter: N.(V) -> Unit, value: V) = Updater<N>(composer.composer).set(value, setter)
}
