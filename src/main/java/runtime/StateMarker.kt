/*
 * Holds the two snapshot mutation policies a mutable state can be created with.
 */
package runtime

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.structuralEqualityPolicy

/** The snapshot mutation policies. */
object StateMarker {
    /**
     * A new value equal by equals to the current one is no change.
     */
    @JvmField
    val structuralPolicy: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()

    /**
     * Only the same instance counts as unchanged.
     */
    @JvmField
    val referentialPolicy: SnapshotMutationPolicy<Any?> = referentialEqualityPolicy()
}
