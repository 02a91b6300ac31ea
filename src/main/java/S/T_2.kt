package S

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

/** The snapshot mutation policies. */
object T_2 {
    /** structuralEqualityPolicy. */
    @JvmField
    val p: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}
