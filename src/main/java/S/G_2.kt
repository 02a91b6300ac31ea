/*
 * Creates one composition local per instance from a mutation policy and a default factory; p_2.n
 * unwraps it before consuming.
 */
package S

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.compositionLocalOf

/** compositionLocalOf(policy, defaultFactory); [p_2.n] reads [local]. */
class G_2(policy: SnapshotMutationPolicy<Any?>, defaultFactory: () -> Any?) {
    @JvmField
    val local: ProvidableCompositionLocal<Any?> = compositionLocalOf(policy, defaultFactory)
}
