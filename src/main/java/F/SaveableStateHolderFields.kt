/*
 * Reads the holder's set of composed keys by reflection on the holder's own class.
 */
package F

/**
 * A lazy layout's saveable state holder (LazySaveableStateHolder, private to its file): c is the
 * set of keys composed before (a private field).
 */
class SaveableStateHolderFields(@JvmField val holder: Any) {
    /**
     * Returns the set object itself; h0_2 kind 2 adds keys to it.
     */
    @Suppress("UNCHECKED_CAST")
    val c: MutableSet<Any?>
        get() = holder.javaClass.getDeclaredField("previouslyComposedKeys")
            .apply { isAccessible = true }.get(holder) as MutableSet<Any?>
}
