/*
 * Wraps a MutableScatterSet two levels deep; EMPTY is one shared instance over a set created with
 * capacity 0.
 */
package persistent

import androidx.collection.MutableScatterSet

/** A runtime value set over a scatter set: store.compact() trims it, store.size counts it. */
class ValueSet(@JvmField val store: Store) {
    class Store(@JvmField val set: MutableScatterSet<Any?>) {
        val size: Int get() = set.size

        fun compact() {
            // trim frees unused capacity without touching the elements, so size is unchanged.
            set.trim()
        }
    }

    companion object {
        @JvmField
        val EMPTY = ValueSet(Store(MutableScatterSet(0)))
    }
}
